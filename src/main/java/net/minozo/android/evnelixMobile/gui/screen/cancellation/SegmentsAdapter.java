/*
 * Renders a list of trip segments in a RecyclerView, giving each segment one of seven row layouts
 * (air, rail, car, driver car, hotel, other, cloud service) or an empty row when it matches none.
 * getItemViewType turns the segment at a position into an int code. onCreateViewHolder inflates
 * the layout for that code and wraps it in the matching holder subclass. onBindViewHolder casts
 * the holder back by the same code and calls the matching populate method. Air and rail rows hold
 * a nested RecyclerView fed by FlightsAdapter or TrainsAdapter. The other kinds first fill the
 * shared date label through populateDate and then set their own fields.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.view.DateTextView;
import net.minozo.android.evnelixMobile.gui.common.view.TimeTextView;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class SegmentsAdapter extends RecyclerView.Adapter<SegmentsAdapter.SegmentViewHolder>{

    /**
     * View type codes. getItemViewType returns them, and the switches in onCreateViewHolder and
     * onBindViewHolder key on the same values, so a new kind needs an entry in all three places.
     * Each code must differ from -1, which marks an unknown segment.
     */
    private final int AIR = 0;
    private final int RAIL = 1;
    private final int CAR = 2;
    private final int MY_DRIVER = 3;
    private final int HOTEL = 4;
    private final int CTW_OTHER = 5;
    private final int APP_CLOUD = 6;
    /**
     * One row per element. The constructor replaces this with the caller's list itself, not a
     * copy, so the list must be non-null and stays shared with the caller.
     */
    private List<TripTypeSegment> mSegments = new ArrayList<>();

    public SegmentsAdapter(List<TripTypeSegment> segments) {
        mSegments = segments;
    }

    @Override
    public SegmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SegmentViewHolder viewHolder = null;

        // viewType is the code from getItemViewType. Any value not listed, such as -1, gets the
        // empty_date layout and an EmptyViewHolder, whose date label is hidden.
        switch (viewType) {
            case AIR:
                View air = inflater.inflate(R.layout.my_trips_flights, parent, false);
                viewHolder = new AirViewHolder(air);
                break;
            case RAIL:
                View rail = inflater.inflate(R.layout.my_trips_trains, parent, false);
                viewHolder = new RailViewHolder(rail);
                break;
            case CAR:
                // create new view holder
                View car = inflater.inflate(R.layout.my_trips_car_item, parent, false);
                viewHolder = new CarViewHolder(car);
                break;
            case MY_DRIVER:
                // create new view holder
                View myDriver = inflater.inflate(R.layout.my_trips_driver_item, parent, false);
                viewHolder = new MyDriverViewHolder(myDriver);
                break;
            case HOTEL:
                // create new view holder
                View hotel = inflater.inflate(R.layout.my_trips_hotel_item, parent, false);
                viewHolder = new HotelViewHolder(hotel);
                break;
            case CTW_OTHER:
                // create new view holder
                View ctwOther = inflater.inflate(R.layout.my_trips_ctw_other_item, parent, false);
                viewHolder = new CtwOtherViewHolder(ctwOther);
                break;
            case APP_CLOUD:
                // create new view holder
                View appCloud = inflater.inflate(R.layout.my_trips_appcloud_item, parent, false);
                viewHolder = new AppCloudViewHolder(appCloud);
                break;
            default:
                View empty = inflater.inflate(R.layout.empty_date, parent, false);
                viewHolder = new EmptyViewHolder(empty);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SegmentViewHolder holder, int position) {

        // RecyclerView stamps each holder with the type it was created for, so switching on the
        // holder's own type guarantees that each cast matches the subclass built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()){
            case AIR:
                AirViewHolder air = (AirViewHolder) holder;
                populateAir(air,position);
                break;
            case RAIL:
                RailViewHolder rail = (RailViewHolder) holder;
                populateRail(rail,position);
                break;
            case CAR:
                CarViewHolder car = (CarViewHolder) holder;
                populateCar(car,position);
                break;
            case MY_DRIVER:
                MyDriverViewHolder myDriver = (MyDriverViewHolder) holder;
                populateMyDriver(myDriver,position);
                break;
            case HOTEL:
                HotelViewHolder hotel = (HotelViewHolder) holder;
                populateHotel(hotel,position);
                break;
            case CTW_OTHER:
                CtwOtherViewHolder ctwOther = (CtwOtherViewHolder) holder;
                populateCtwOther(ctwOther,position);
                break;
            case APP_CLOUD:
                AppCloudViewHolder appCloud = (AppCloudViewHolder) holder;
                populateAppCloud(appCloud,position);
                break;

        }

    }

    @Override
    public int getItemCount() {

        // Counts every segment, including unclassified ones, which still take a row with the empty
        // layout.
        return mSegments.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Stays -1 when the segment matches no known kind, which makes onCreateViewHolder
        // fall through to EmptyViewHolder and onBindViewHolder bind nothing.
        int viewType = -1;

        // Every position takes its view type from its own segment, so the list may hold
        // segments of different kinds.
        TripTypeSegment segment = mSegments.get(position); // each segment decides its own view type

        // The tests run in a fixed order and the first true one wins. A segment that reports more
        // than one kind is shown as the earliest in the order air, rail, car, hotel, other, cloud
        // service.
        if (segment.ifAir()) viewType = AIR;
        else if (segment.ifRail()) viewType = RAIL;
        else if (segment.ifCar()){
            // Car segments split in two. Those accepted by XmlTripType.isMyDriver get the driver
            // layout with pickup and return addresses. The rest get the car layout, which shows a
            // single pickup or drop-off.
            if (XmlTripType.isMyDriver(segment.getCar())) viewType = MY_DRIVER;
            else viewType = CAR;
        }
        else if (segment.ifHotel()) viewType = HOTEL;
        else if (segment.ifCtwOther()) viewType = CTW_OTHER;
        else if(segment.ifCloudService()) viewType = APP_CLOUD;

        return viewType;
    }

    /**
     * Base of every row holder. It looks up the segmentDate label and applies the application's
     * custom typeface to all views under the item root, so the root must be a ViewGroup for the
     * cast to succeed. Every inflated layout, including empty_date, needs a segmentDate view,
     * because populateDate and EmptyViewHolder use date directly.
     */
    public static abstract class SegmentViewHolder extends RecyclerView.ViewHolder {

        DateTextView date;

        public SegmentViewHolder(View itemView) {
            super(itemView);
            date = (DateTextView) itemView.findViewById(R.id.segmentDate);
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(itemView.getContext()), (ViewGroup) itemView);
        }
    }

    /**
     * Holds the nested list that shows the flights of one air segment.
     */
    public static class AirViewHolder extends SegmentViewHolder {

        public RecyclerView mFlights;

        public AirViewHolder(View itemView) {
            super(itemView);

            mFlights = (RecyclerView) itemView.findViewById(R.id.flights);

        }
    }

    public static class RailViewHolder extends SegmentViewHolder {

        public RecyclerView mTrains;

        public RailViewHolder(View itemView) {
            super(itemView);

            mTrains = (RecyclerView) itemView.findViewById(R.id.trains);
        }
    }


    public static class CarViewHolder extends SegmentViewHolder {

        public TextView mCompanyName;
        public TimeTextView mPickupTime;
        public TextView mLocationFirstLine;
        public TextView mLocationSecondLine;
        public TextView mPickupText;
        public ImageView mImage;

        public CarViewHolder(View itemView) {
            super(itemView);

            mCompanyName = (TextView) itemView.findViewById(R.id.companyName);
            mPickupTime = (TimeTextView) itemView.findViewById(R.id.pickupTime);
            mLocationFirstLine = (TextView) itemView.findViewById(R.id.location);
            mLocationSecondLine = (TextView) itemView.findViewById(R.id.location2);
            mPickupText = (TextView) itemView.findViewById(R.id.pickupText);
            mImage = (ImageView) itemView.findViewById(R.id.booking_type_img);
        }
    }






    /**
     * A driver row shows both ends of the car booking: pickup time and address in the location
     * fields, and the drop-off address in the return fields.
     */
    public static class MyDriverViewHolder extends SegmentViewHolder {

        public TimeTextView mPickupTime;
        public TextView mLocationFirstLine;
        public TextView mLocationSecondLine;
        public TextView mPickupText;
        public TextView mReturnFirstLine;
        public TextView mReturnSecondLine;

        public MyDriverViewHolder(View itemView) {
            super(itemView);

            mPickupTime = (TimeTextView) itemView.findViewById(R.id.pickupTime);
            mLocationFirstLine = (TextView) itemView.findViewById(R.id.location);
            mLocationSecondLine = (TextView) itemView.findViewById(R.id.location2);
            mPickupText = (TextView) itemView.findViewById(R.id.pickupText);
            mReturnFirstLine = (TextView) itemView.findViewById(R.id.locationReturn);
            mReturnSecondLine = (TextView) itemView.findViewById(R.id.location2Return);
        }
    }

    public static class HotelViewHolder extends SegmentViewHolder {

        public TextView mName;
        public TextView mLocation;
        public TextView mNights;

        public HotelViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.name);
            mLocation = (TextView) itemView.findViewById(R.id.location);
            mNights = (TextView) itemView.findViewById(R.id.nights);
        }
    }


    public static class CtwOtherViewHolder extends SegmentViewHolder {

        public TextView mLocationInformationText;

        public CtwOtherViewHolder(View itemView) {
            super(itemView);

            mLocationInformationText = (TextView) itemView.findViewById(R.id.ctw_other_location_information_text);
        }
    }


    public static class AppCloudViewHolder extends SegmentViewHolder{

        public TimeTextView mTime;
        public TextView mName;
        public TextView mDescription;

        public AppCloudViewHolder(View itemView) {
            super(itemView);
            mTime = (TimeTextView) itemView.findViewById(R.id.departureTime);
            mName = (TextView) itemView.findViewById(R.id.appcloud_name);
            mDescription = (TextView) itemView.findViewById(R.id.appcloud_description);
        }
    }

    /**
     * Holder for segments that getItemViewType could not classify. The date label is hidden here
     * because no populate method runs for this type.
     */
    public static class EmptyViewHolder extends SegmentViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
            date.setVisibility(View.GONE);
        }
    }


    /**
     * Installs a fresh vertical LinearLayoutManager and a new FlightsAdapter on every bind, so a
     * recycled holder shows the new segment's flights. Nested scrolling is turned off so the outer
     * list handles scrolling. setHasFixedSize tells RecyclerView that adapter changes do not alter
     * the nested list's own size.
     */
    private void populateAir(AirViewHolder holder, int position){

        TripTypeSegment segment = mSegments.get(position);
        AirSegmentsType air = segment.getAir();

        RecyclerView flights = holder.mFlights;

        flights.setLayoutManager(new LinearLayoutManager(flights.getContext()));
        flights.setNestedScrollingEnabled(false);
        flights.setHasFixedSize(true);

        // Arrays.asList wraps the flight array as a fixed-size list view, so FlightsAdapter reads
        // the array itself rather than a copy.
        flights.setAdapter(new FlightsAdapter(Arrays.asList(air.getFlights())));
        flights.addItemDecoration(new SegmentsDividerItemDecoration(holder.mFlights.getContext(), 1));
    }


    /**
     * Uses the same nested-list set-up as populateAir, with TrainsAdapter over the rail segment's
     * train array. populateDate is not called here; TrainsAdapter writes a date on each train row
     * instead.
     */
    private void populateRail(RailViewHolder holder, int position){

        TripTypeSegment segment = mSegments.get(position);
        RailSegmentsType rail = segment.getRail();

        RecyclerView trains = holder.mTrains;

        trains.setLayoutManager(new LinearLayoutManager(trains.getContext()));
        trains.setNestedScrollingEnabled(false);
        trains.setHasFixedSize(true);

        trains.setAdapter(new TrainsAdapter(Arrays.asList(rail.getTrains())));
        trains.addItemDecoration(new SegmentsDividerItemDecoration(holder.mTrains.getContext(), 1));
    }

    /**
     * A car row shows one end of the booking. When isPickUp is true it shows the pickup time,
     * pickup location and the CAR_PICKUP label. Otherwise it shows the drop-off time, drop-off
     * location, the CAR_DROPOFF label and the return-car icon. In both cases the first location
     * line comes from XmlCarSegmentType and the second from TripsUtil.getCarLocation on the pickup
     * or drop-off element.
     */
    private void populateCar(CarViewHolder holder, int position){

        populateDate(holder,position);

        TripTypeSegment segment = mSegments.get(position);
        CarSegmentType carSegment = segment.getCar();

        String carCompany = XmlCarSegmentType.getCarCompanyName(carSegment);
        holder.mCompanyName.setText(carCompany);

        if (carSegment.isPickUp()){

            Date pickupDate = XmlCarSegmentType.getPickUpDateTime(carSegment);
            holder.mPickupTime.setText(pickupDate);

            String carLocation = XmlCarSegmentType.getLocation(carSegment);

            holder.mLocationFirstLine.setText(carLocation);

            carLocation = TripsUtil.getCarLocation(carSegment.getPickUp());

            holder.mLocationSecondLine.setText(carLocation);
            holder.mPickupText.setText(holder.mPickupText.getContext().getResources().getString(R.string.CAR_PICKUP));
        }
        else{
            Date dropoffDate = XmlCarSegmentType.getDropOffDateTime(carSegment);
            holder.mPickupTime.setText(dropoffDate);

            String carLocation = XmlCarSegmentType.getDropOffLocation(carSegment);
            holder.mLocationFirstLine.setText(carLocation);

            carLocation = TripsUtil.getCarLocation(carSegment.getDropOff());
            holder.mLocationSecondLine.setText(carLocation);

            holder.mPickupText.setText(holder.mPickupText.getContext().getResources().getString(R.string.CAR_DROPOFF));
            holder.mImage.setImageResource(R.drawable.booking_type_car_return);
        }
    }


    /**
     * Unlike populateCar, a driver row always shows the pickup time and both addresses. Each
     * second address line is shown only when TripsUtil.getCarLocation returns non-null, non-empty
     * text, and is set to GONE otherwise so the first line stands alone. Visibility is set in both
     * branches because a recycled holder keeps the previous row's state.
     */
    private void populateMyDriver(MyDriverViewHolder holder, int position){

        populateDate(holder, position);

        TripTypeSegment segment = mSegments.get(position);
        CarSegmentType carSegment = segment.getCar();

        Date pickupDate = XmlCarSegmentType.getPickUpDateTime(carSegment);
        holder.mPickupTime.setText(pickupDate);

        String carLocation = XmlCarSegmentType.getLocation(carSegment);

        holder.mLocationFirstLine.setText(carLocation);

        carLocation = TripsUtil.getCarLocation(carSegment.getPickUp());
        if (carLocation != null && carLocation.length()>0){
            holder.mLocationSecondLine.setVisibility(View.VISIBLE);
            holder.mLocationSecondLine.setText(carLocation);
        }
        else {
            holder.mLocationSecondLine.setVisibility(View.GONE);
        }

        holder.mPickupText.setText(holder.mPickupText.getContext().getResources().getString(R.string.CAR_PICKUP));

        String carLocationReturn = XmlCarSegmentType.getDropOffLocation(carSegment);
        holder.mReturnFirstLine.setText(carLocationReturn);

        carLocationReturn = TripsUtil.getCarLocation(carSegment.getDropOff());
        if (carLocationReturn != null && carLocationReturn.length()>0){
            holder.mReturnSecondLine.setVisibility(View.VISIBLE);
            holder.mReturnSecondLine.setText(carLocationReturn);
        }
        else {
            holder.mReturnSecondLine.setVisibility(View.GONE);
        }
    }


    /**
     * Fills in the hotel name, a location of the form "city, street" from the hotel address, and a
     * nights line. The nights line joins the duration from XmlHotelSegmentType.getNightsDuration,
     * a space and the NIGHTS string. For example, a duration of 3 with NIGHTS resolving to
     * "nights" gives "3 nights".
     */
    private void populateHotel(HotelViewHolder holder, int position){

        populateDate(holder,position);

        TripTypeSegment segment = mSegments.get(position);
        HotelSegmentType hotelSegment = segment.getHotel();

        String hotelName = hotelSegment.getName();
        holder.mName.setText(hotelName);

        holder.mLocation.setText(segment.getHotel().getAddress().getCity() + ", " + segment.getHotel().getAddress().getStreet());

        String nights = holder.mName.getContext().getString(R.string.NIGHTS);
        String nightsInfo = "";

        if (hotelSegment != null){
            nightsInfo = XmlHotelSegmentType.getNightsDuration(hotelSegment) + " " + nights;
        }

        holder.mNights.setText(nightsInfo);
    }

    /**
     * Builds one line of text from the origin and destination words through Sentence. When the
     * first and last dates fall on different days, the last date is appended in parentheses,
     * formatted by TripsUtil.getCtwOtherLastDate with the pattern two-digit day, short month name,
     * four-digit year.
     */
    private void populateCtwOther(CtwOtherViewHolder holder, int position){

        populateDate(holder,position);

        TripTypeSegment segment = mSegments.get(position);
        CtwOtherSegmentType ctwOther = segment.getCtwOther();

        Sentence sentence = new Sentence();
        sentence.addWord(ctwOther.getOrigin());
        sentence.addWord(ctwOther.getDestination());

        if (!TripsUtil.areDatesInTheSameDay(ctwOther.getFirstDate(), ctwOther.getLastDate())) {

            // The locale comes from the view's resource configuration, so month names follow the
            // configuration the app is displayed in.
            Format dateFormat = new SimpleDateFormat("dd MMM yyyy", holder.mLocationInformationText.getContext().getResources().getConfiguration().locale);

            sentence.addWord("(" + TripsUtil.getCtwOtherLastDate(ctwOther, dateFormat) + ")");
        }

        holder.mLocationInformationText.setText(sentence.toString());
    }


    /**
     * Shows the delivery time and the name. The description view is shown only for non-null,
     * non-empty text and is set to GONE otherwise, so a recycled row does not keep an older
     * description.
     */
    private void populateAppCloud(AppCloudViewHolder holder, int position){

        populateDate(holder,position);

        TripTypeSegment segment = mSegments.get(position);
        CloudServiceSegmentType appCloud = segment.getCloudService();

        holder.mTime.setText(appCloud.getDeliveryDate());
        holder.mName.setText(appCloud.getName());

        if (appCloud.getDescription() != null && appCloud.getDescription().length()>0){
            holder.mDescription.setText(appCloud.getDescription());
            holder.mDescription.setVisibility(View.VISIBLE);
        }
        else{

            holder.mDescription.setVisibility(View.GONE);

        }

    }

    /**
     * Writes the segment start date from XmlTripTypeSegment.getStartDate into the shared date
     * label, using the pattern "dd MMM yyyy" in the view's locale. A new SimpleDateFormat is built
     * on each call.
     */
    private void populateDate(SegmentViewHolder holder, int position) {

        TripTypeSegment segment = mSegments.get(position);
        ZoneDate segmentDate = XmlTripTypeSegment.getStartDate(segment);

        Format longDateFormat = new SimpleDateFormat("dd MMM yyyy", holder.date.getContext().getResources().getConfiguration().locale);

        // When there is no start date the label is set to an empty string rather than left alone,
        // so a recycled holder does not show the previous row's date.
        if (segmentDate != null) {
            holder.date.setText(longDateFormat.format(segmentDate));
        } else {
            holder.date.setText("");
        }
    }
}
