/*
 * Feeds a RecyclerView with one row per current approver of a trip approval, filling each row's
 * name, email and separator line. Rows are inflated from the approver item layout and get the
 * app's custom typeface once, when the holder is created. The constructor fixes the backing array
 * once. With no approvers it substitutes a single blank approver, so the list still shows one row;
 * binding renders that row as not available and hides its email.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproverType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApproval;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.EmailListener;

public class ApproversAdapter extends RecyclerView.Adapter<ApproversAdapter.TrainViewHolder> {
    private ApproverType[] mApprovers;

    public ApproversAdapter(TripTypeApproval tripApproval) {

        if (tripApproval != null && tripApproval.getCurrentApprovers() != null && tripApproval.getCurrentApprovers().length > 0) {
            mApprovers = tripApproval.getCurrentApprovers();
        } else {
            // A null approval, a null approver array and an empty array all land here. The
            // one-element placeholder keeps getItemCount at 1, and its null name and email take
            // the fallback branches in onBindViewHolder.
            mApprovers = new ApproverType[1];
            mApprovers[0] = new ApproverType();
        }
    }

    public static class TrainViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mEmail;
        public View     mDelimiter;

        public TrainViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.approver);
            mEmail = (TextView) itemView.findViewById(R.id.email);
            mDelimiter = itemView.findViewById(R.id.delimiter);
            // Runs only when a holder is created, not on each bind, so recycled rows keep the
            // typeface without reapplying it.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(itemView.getContext()), (ViewGroup) itemView);
        }
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_detail_travellers_item_approver, parent, false);

        TrainViewHolder vh = new TrainViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, int position) {
        final ApproverType currentApprover = mApprovers[position];

        if (currentApprover.getName() != null) {
            holder.mName.setText(currentApprover.getName());
        } else {
            holder.mName.setText(holder.mName.getContext().getString(R.string.NOT_AVAILABLE));
        }

        if (currentApprover.getEmail() != null) {
            holder.mEmail.setText(currentApprover.getEmail());
            holder.mEmail.setVisibility(View.VISIBLE);
            holder.mEmail.setOnClickListener(new EmailListener(holder.mEmail.getContext(), currentApprover.getEmail(), currentApprover.getName()));
        } else {
            holder.mEmail.setVisibility(View.GONE);
        }

        // Hides the separator only under the last row. With 3 approvers, positions 0 and 1 show it
        // and position 2 hides it. Both branches set visibility because a recycled holder keeps
        // whatever state its previous position left.
        if (position == mApprovers.length - 1) {
            holder.mDelimiter.setVisibility(View.GONE);
        } else {
            holder.mDelimiter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mApprovers.length;
    }
}
