/*
 * Shows the trains of one rail segment as rows of a nested RecyclerView, one row per train, all
 * with the same layout. onCreateViewHolder inflates the rail item layout, and its holder caches
 * the views and applies the custom typeface. onBindViewHolder then fills each row from the train's
 * departure and arrival: date, times, place names, location info and a next-day marker.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.view.DateTextView;
import net.minozo.android.evnelixMobile.gui.common.view.TimeTextView;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class TrainsAdapter extends RecyclerView.Adapter<TrainsAdapter.TrainViewHolder>{

    /**
     * Trains to show. The constructor keeps the caller's list itself rather than a copy, so it
     * must be non-null.
     */
    private List<RailSegmentsTypeTrain> mTrains = new ArrayList<>();

    public TrainsAdapter(List<RailSegmentsTypeTrain> trains) {
        mTrains = trains;
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cancel = inflater.inflate(R.layout.my_trips_rail_item_rail, parent, false);
        TrainViewHolder viewHolder = new TrainViewHolder(cancel);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, int position) {

        RailSegmentsTypeTrain train = mTrains.get(position);

        // The date label and the departure time both take the departure date-time, so the row's
        // date is the departure day.
        holder.mDate.setText(train.getDeparture().getDateTime());

        holder.mDepartureInfo.setText(TripsUtil.getTrainLocationInfo(train.getDeparture()));
        holder.mArrivalInfo.setText(TripsUtil.getTrainLocationInfo(train.getArrival()));

        Date departureDate = train.getDeparture().getDateTime();
        holder.mDepartureTime.setText(departureDate);

        String departureName = XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train);
        holder.mDepartureName.setText(departureName);

        Date arrivalDate = train.getArrival().getDateTime();

        // If setting the arrival time throws, the arrival time view is made INVISIBLE rather than
        // GONE. It keeps its space, so the row's layout does not shift.
        try {
            holder.mArrivalTime.setText(arrivalDate);
        }
        catch (Exception e) {
            holder.mArrivalTime.setVisibility(View.INVISIBLE);
        }

        String arrivalName = XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train);
        holder.mArrivalName.setText(arrivalName);


        // The next-day marker is shown only when TripsUtil.isArrivalDay accepts the departure and
        // arrival date-times. Otherwise it is set to GONE so a recycled row drops it.
        if (TripsUtil.isArrivalDay(train.getDeparture().getDateTime(), train.getArrival().getDateTime())){
            holder.mNextDayArrival.setVisibility(View.VISIBLE);
        }
        else {
            holder.mNextDayArrival.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return mTrains.size();
    }

    /**
     * Looks up the row's views once per holder so binding avoids repeated findViewById calls. It
     * also applies the app typeface to every view under the item root, which must be a ViewGroup
     * for the cast to succeed.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder {

        public DateTextView mDate;
        public TextView mDepartureInfo;
        public TextView mArrivalInfo;
        public TimeTextView mDepartureTime;
        public TextView mDepartureName;
        public TimeTextView mArrivalTime;
        public TextView mArrivalName;
        public View mNextDayArrival;

        public TrainViewHolder(View itemView) {
            super(itemView);

            mDate = (DateTextView) itemView.findViewById(R.id.segmentDate);
            mDepartureInfo = (TextView) itemView.findViewById(R.id.departureInfo);
            mArrivalInfo = (TextView) itemView.findViewById(R.id.arrivalInfo);
            mDepartureTime = (TimeTextView) itemView.findViewById(R.id.departureTime);
            mDepartureName = (TextView) itemView.findViewById(R.id.departureName);
            mArrivalTime = (TimeTextView) itemView.findViewById(R.id.arrivalTime);
            mArrivalName = (TextView) itemView.findViewById(R.id.arrivalName);
            mNextDayArrival = itemView.findViewById(R.id.nextDayArrival);

            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(itemView.getContext()), (ViewGroup) itemView);
        }
    }

}
