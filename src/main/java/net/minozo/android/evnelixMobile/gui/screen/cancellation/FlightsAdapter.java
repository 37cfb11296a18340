/*
 * Binds a list of flights into RecyclerView rows. onCreateViewHolder inflates the flight row
 * layout, and the holder looks up its seven text views once and applies the app typeface.
 * onBindViewHolder fills them from the flight's departure and arrival, formats times with
 * DateUtil.TIME_FORMAT, and shows a next-day note only when TripsUtil reports the arrival on
 * another day. The list is kept as given, not copied, so later changes to it show only after a
 * notify call.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

/**
 * Lists the flights of one air segment, with one row per flight, like TrainsAdapter does for
 * trains.
 */
public class FlightsAdapter extends RecyclerView.Adapter<FlightsAdapter.FlightViewHolder> {

    /**
     * The constructor replaces this empty list, and the argument must not be null because
     * getItemCount calls size() on it.
     */
    private List<AirSegmentsTypeFlight> mFlights = new ArrayList<>();

    public FlightsAdapter(List<AirSegmentsTypeFlight> flights) {
        mFlights = flights;
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View flight = inflater.inflate(R.layout.my_trips_flight_item_flight, parent, false);
        return new FlightViewHolder(flight);
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        AirSegmentsTypeFlight flight = mFlights.get(position);

        holder.mDepartureInfo.setText(TripsUtil.getFlightLocationInfo(flight.getDeparture()));
        holder.mArrivalInfo.setText(TripsUtil.getFlightLocationInfo(flight.getArrival()));
        // A missing date becomes empty text through formatTime, so a recycled row never keeps an
        // old time.
        holder.mDepartureTime.setText(formatTime(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight)));
        holder.mDepartureName.setText(XmlAirSegmentsTypeFlight.getDepartureAirportName(flight));
        holder.mArrivalTime.setText(formatTime(XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight)));
        holder.mArrivalName.setText(XmlAirSegmentsTypeFlight.getArrivalAirportName(flight));

        // Both ends are checked because the dates come from them; without either, the note is
        // hidden. Every bind sets the visibility one way or the other, so a recycled row never
        // shows a stale note.
        if (flight.getDeparture() != null && flight.getArrival() != null
                && TripsUtil.isArrivalDay(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime())) {
            holder.mNextDayArrival.setText(TripsUtil.getArrivalDayText(holder.itemView.getContext(),
                    flight.getDeparture().getDateTime(), flight.getArrival().getDateTime()));
            holder.mNextDayArrival.setVisibility(View.VISIBLE);
        } else {
            holder.mNextDayArrival.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new formatter per call in the default locale and time zone, unlike
     * DateTimeTextView, which uses the view's configured locale.
     */
    private String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat(DateUtil.TIME_FORMAT).format(date);
    }

    @Override
    public int getItemCount() {
        return mFlights.size();
    }

    /**
     * Holds the row's views so that binding does no lookups.
     */
    public static class FlightViewHolder extends RecyclerView.ViewHolder {

        public TextView mDepartureInfo;
        public TextView mArrivalInfo;
        public TextView mDepartureTime;
        public TextView mDepartureName;
        public TextView mArrivalTime;
        public TextView mArrivalName;
        public TextView mNextDayArrival;

        public FlightViewHolder(View itemView) {
            super(itemView);

            mDepartureInfo = (TextView) itemView.findViewById(R.id.departureInfo);
            mArrivalInfo = (TextView) itemView.findViewById(R.id.arrivalInfo);
            mDepartureTime = (TextView) itemView.findViewById(R.id.departureTime);
            mDepartureName = (TextView) itemView.findViewById(R.id.departureName);
            mArrivalTime = (TextView) itemView.findViewById(R.id.arrivalTime);
            mArrivalName = (TextView) itemView.findViewById(R.id.arrivalName);
            mNextDayArrival = (TextView) itemView.findViewById(R.id.nextDayArrival);

            // The typeface is set once per created row, and binding never changes fonts, so
            // recycled rows keep it. The cast assumes the row layout's root is a ViewGroup.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(itemView.getContext()), (ViewGroup) itemView);
        }
    }
}
