/*
 * Lists reservations with a selection. Each row is built in code as a check box above a nested
 * RecyclerView of the reservation's segments. The selection lives in mSelectedIds rather than in
 * the views, so recycled rows are restored from it on bind. Every check or uncheck updates that
 * list and then reports its size to the CancelReservation listener, and
 * getSelectedReservationIdList hands out a copy.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import net.minozo.android.evnelixMobile.R;

/**
 * Lists the reservations of a trip for cancellation: each row is a check box (enabled only for
 * reservations the app may cancel) above the reservation's segments. Every change of the
 * selection is reported with the number of selected reservations.
 */
public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.ReservationViewHolder> {

	/**
	 * Told how many reservations are selected.
	 */
	public interface CancelReservation {
		/**
		 * Receives the count after each change, which is 0 once the last box is cleared.
		 */
		void changeButtonText(int size);
	}

	private final List<Reservation> mReservations;
	private final CancelReservation mListener;
	/**
	 * Stores ids rather than positions, so the selection follows a reservation wherever it sits;
	 * the contains check keeps each id once. Reservations that share an id all show as checked on
	 * bind.
	 */
	private final List<String> mSelectedIds = new ArrayList<String>();

	public ReservationsAdapter(List<Reservation> reservations, CancelReservation listener) {
		mReservations = reservations;
		mListener = listener;
	}

	/**
	 * The ids of the selected reservations, in the order they were selected.
	 */
	public List<String> getSelectedReservationIdList() {
		// A copy, so callers cannot change the selection.
		return new ArrayList<String>(mSelectedIds);
	}

	@Override
	public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
		row.addView(checkBox);
		RecyclerView segments = new RecyclerView(context);
		segments.setLayoutManager(new LinearLayoutManager(context));
		// The nested list does not scroll on its own; its rows scroll with the outer list.
		segments.setNestedScrollingEnabled(false);
		row.addView(segments, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ReservationViewHolder(row, checkBox, segments);
	}

	@Override
	public void onBindViewHolder(ReservationViewHolder holder, int position) {
		final Reservation reservation = mReservations.get(position);
		Context context = holder.itemView.getContext();

		// The old listener is removed first; otherwise setChecked on a recycled row would fire it
		// and change the selection of the reservation previously shown there.
		holder.mCheckBox.setOnCheckedChangeListener(null);
		holder.mCheckBox.setChecked(mSelectedIds.contains(reservation.getId()));
		// The user cannot toggle a disabled box, so only cancellable ids enter the selection
		// through the listener.
		holder.mCheckBox.setEnabled(reservation.isCancellable());
		// The text says why a box is disabled: "restricted" when the reservation can be cancelled
		// only with the provider, "not allowed" otherwise. Cancellable rows have no text.
		if (reservation.isCancellable()) {
			holder.mCheckBox.setText("");
		} else if (reservation.isCancellableExternally()) {
			holder.mCheckBox.setText(context.getString(R.string.restricted));
		} else {
			holder.mCheckBox.setText(context.getString(R.string.not_allowed));
		}
		holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Keeps a repeated check event from adding the same id twice.
					if (!mSelectedIds.contains(reservation.getId())) {
						mSelectedIds.add(reservation.getId());
					}
				} else {
					mSelectedIds.remove(reservation.getId());
				}
				mListener.changeButtonText(mSelectedIds.size());
			}
		});
		// A new segments adapter on each bind, so the nested list shows this reservation's
		// segments rather than those of the recycled row.
		holder.mSegments.setAdapter(new SegmentsAdapter(reservation.getSegments()));
	}

	@Override
	public int getItemCount() {
		return mReservations.size();
	}

	public static class ReservationViewHolder extends RecyclerView.ViewHolder {

		final AppCompatCheckBox mCheckBox;
		final RecyclerView mSegments;

		ReservationViewHolder(LinearLayout itemView, AppCompatCheckBox checkBox, RecyclerView segments) {
			super(itemView);
			mCheckBox = checkBox;
			mSegments = segments;
		}
	}
}
