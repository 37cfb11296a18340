/*
 * Builds the Android views for an alternative-fares screen. The constructor inflates one page
 * layout, and each subclass's render() fills that page's R.id.list LinearLayout with rows. There
 * are two kinds of row. Table rows show one ticket price each and are made by getCleanTableView
 * followed by fillTableView. Flight rows show one air segment each and are made by
 * getCleanFlightView followed by fillFlightView, which renderFareTypes drives for priced route
 * groups. All rows take their strings, drawables, date formats and inflater from the shared
 * activity.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativePricedRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesTypeRoute;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeTicketPrice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.view.DateTextView;

/**
 * Subclasses supply only render(); the row-building helpers here are shared by the table-style and
 * flight-style pages.
 */
public abstract class AdditionalFaresRenderer {

    /**
     * Maps a fare's service class name to the one-letter code shown in the service class column.
     * It is static, so every renderer shares it, and it is filled once when the class loads.
     */
    private static Map<String, String> serviceClassMapping = new HashMap<String, String>();
    
    static {
        
        serviceClassMapping.put("Economy", "Y");
        serviceClassMapping.put("PremiumEconomy", "P");
        serviceClassMapping.put("Business", "C");
        serviceClassMapping.put("First", "F");
    }
    /**
     * The activity is the source of the layout inflater, string and drawable resources, and trip
     * date and time formats for every row.
     */
    protected BaseEvnelixActivity activity;
    /**
     * The page root inflated in the constructor; render methods look up R.id.list inside it and
     * add rows there.
     */
    protected View view;

    public AdditionalFaresRenderer(BaseEvnelixActivity activity, int layoutId) {

        this.activity = activity;

        // It is inflated without a parent, so the page is not attached anywhere; the caller must
        // add getView() to its own hierarchy.
        View view = this.activity.getLayoutInflater().inflate(layoutId, null);
        this.view = view;
    }

    public BaseEvnelixActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseEvnelixActivity activity) {
        this.activity = activity;
    }

    public View getView() {
        return view;
    }

    /**
     * Render methods search R.id.list in whatever view is current, so a replacement page must
     * contain that id.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Prepare basic view for table entry
     */
    protected View getCleanTableView(LinearLayout parent) {

        // Passing the parent with attachToRoot false lets the parent's layout params apply without
        // adding the row yet; the caller adds it after filling.
        View flightView = activity.getLayoutInflater().inflate(R.layout.additional_fare_table_segment, parent, false);
        
        // Applies the app's custom typeface to every text view under the row's table container.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup)flightView.findViewById(R.id.table));
        
        return flightView;
    }

    /**
     * Set ticket price data to table entry View
     */
    protected View fillTableView(View page, PriceGroupTypeTicketPrice ticketPrice, PriceGroupType fare) {

        // Set data
        ((TextView) page.findViewById(R.id.flightDetails)).setText(getFlightDetails(ticketPrice, fare));
        ((TextView) page.findViewById(R.id.fareCode)).setText(getFareCode(ticketPrice));
        ((TextView) page.findViewById(R.id.fare)).setText(getFare(ticketPrice));
        ((TextView) page.findViewById(R.id.sc)).setText(getServiceClass(ticketPrice));
        ((TextView) page.findViewById(R.id.purchase)).setText(getPurchase(ticketPrice));
        // Set surcharges info
        setSurchargeType((TextView) page.findViewById(R.id.change), ticketPrice.getRebookingSurgarge());
        // The change cell reads the rebooking surcharge and the refund cell the cancellation
        // surcharge; setSurchargeType decides between icon and text for both.
        setSurchargeType((TextView) page.findViewById(R.id.refund), ticketPrice.getCancellationSurgarge());

        return page;
    }

    /**
     * Scans the price group's segments for those whose id equals the ticket price's segment ID and
     * appends their flight lists. If no segment matches the result is empty; if several match
     * their lists are joined with no separator.
     */
    protected String getFlightDetails(PriceGroupTypeTicketPrice ticketPrice, PriceGroupType fare) {

        StringBuilder result = new StringBuilder();
        // Match segments
        for (int i = 0; i < fare.getSegments().length; i++) {
            PriceGroupTypeSegment segment = fare.getSegments()[i];
            // equals is called on the segment id, so every segment in the group needs a non-null
            // id.
            if (segment.getId().equals(ticketPrice.getSegmentID())) {
                result.append(getFlightDetails(segment.getAir()));
            }
        }
        return result.toString();
    }

    /**
     * Lists each flight as airline code, space, flight number, joined by ", "; for two flights
     * that gives "XX 1, YY 2". It returns an empty string when air or its flight array is null.
     */
    private String getFlightDetails(AirSegmentsType air) {
        StringBuilder result = new StringBuilder();
        if (air != null && air.getFlights() != null) {
            for (int i = 0; i < air.getFlights().length; i++) {
                AirSegmentsTypeFlight flight = air.getFlights()[i];
                result.append(flight.getAirline().getCode());
                result.append(" ");
                result.append(flight.getNumber());
                // The separator is added only between flights, never after the last one.
                if (i < air.getFlights().length - 1) {
                    result.append(", ");
                }
            }
        }
        return result.toString();
    }
    
    /**
     * Collects fare codes in first-seen order and skips repeats, then joins them with "/"; codes
     * A, B, A give "A/B".
     */
    private String getFareCode(PriceGroupTypeTicketPrice ticketPrice) {

        StringBuilder result = new StringBuilder();

        List<String> fareCodes = new ArrayList<String>();

        for (int i = 0; i < ticketPrice.getFares().length; i++) {
            FareType fare = ticketPrice.getFares()[i];
            if (!fareCodes.contains(fare.getCode())) {
                fareCodes.add(fare.getCode());
            }
        }

        for (int i = 0; i < fareCodes.size(); i++) {
            result.append(fareCodes.get(i));
            if (i < fareCodes.size() - 1) {
                result.append("/");
            }
        }

        return result.toString();
    }
    
    /**
     * Shows the ticket's total price through the same amount-plus-currency format used for fees.
     */
    private String getFare(PriceGroupTypeTicketPrice ticketPrice) {
        return getFormattedFare(ticketPrice.getTotalPrice());
    }
    
    /**
     * Translates each fare's service class through serviceClassMapping, keeps the first occurrence
     * of each code, and joins them with "/". Fares Economy, Business, Economy give "Y/C".
     */
    private String getServiceClass(PriceGroupTypeTicketPrice ticketPrice) {
        
        StringBuilder result = new StringBuilder();

        List<String> serviceClasses = new ArrayList<String>();

        for (int i = 0; i < ticketPrice.getFares().length; i++) {
            FareType fare = ticketPrice.getFares()[i];
            String serviceClass = serviceClassMapping.get(fare.getServiceClass());
                   
            if (!serviceClasses.contains(serviceClass)) {
                serviceClasses.add(serviceClass);
            }
        }

        for (int i = 0; i < serviceClasses.size(); i++) {
            result.append(serviceClasses.get(i));
            if (i < serviceClasses.size() - 1) {
                result.append("/");
            }
        }

        return result.toString();        
    }
    
    /**
     * Checks the purchase flags in a fixed order: pay-as-you-fly, then dynaweb, then instant
     * purchase, then travel pass corporate. The first true flag wins, so a ticket with several
     * flags shows only the earliest. "-" means none was set.
     */
    private String getPurchase(PriceGroupTypeTicketPrice ticketPrice) {
        String result;

        if (ticketPrice.getIsPayAsYouFly() && ticketPrice.getIsPayAsYouFly()) {
            result = activity.getString(R.string.pay_as_you_fly);
        } else if (ticketPrice.getIsDynaWeb() && ticketPrice.getIsDynaWeb()) {
            result = activity.getString(R.string.dynaweb);
        } else if (ticketPrice.getInstantPurchase() && ticketPrice.getInstantPurchase()) {
            result = activity.getString(R.string.instant_purchase);
        } else if (ticketPrice.getIsTravelPassCorporate() && ticketPrice.getIsTravelPassCorporate()) {
            result = activity.getString(R.string.travel_pass_corporate);
        } else {
            result = "-";
        }

        return result;
    }
    
    /**
     * Compares the surcharge type by its string form. FREE shows the yes icon with no text, FULL
     * shows the no icon, NO shows the short not-available text, RULES shows the restricted text,
     * and FEE shows the formatted fee. Text-only branches clear the drawables so no icon sits
     * beside the text. A type matching none of the five leaves the view as inflated.
     */
    private void setSurchargeType(TextView textView, SurchargeType surchargeType) {

        String type = surchargeType.getType().toString();

        if (type.equals(SurchargeTypeType.FREE.toString())) {
            textView.setText("");
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_fare_yes), null, null, null);
        } else if (type.equals(SurchargeTypeType.NO.toString())) {
            textView.setText(activity.getString(R.string.NOT_AVAILABLE_SHORT));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (type.equals(SurchargeTypeType.RULES.toString())) {
            textView.setText(activity.getString(R.string.restricted));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (type.equals(SurchargeTypeType.FULL.toString())) {
            textView.setText("");
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_fare_no), null, null, null);
        } else if (type.equals(SurchargeTypeType.FEE.toString())) {
            textView.setText(getFormattedFare(surchargeType.getFee()));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }
    
    /**
     * Joins the amount, as formatted by StringUtil.formatCurrency, with a space and the currency
     * string; an amount in EUR ends in " EUR".
     */
    private String getFormattedFare(PriceType fare) {
        String amount = StringUtil.formatCurrency(fare.getAmount().doubleValue());
        String currency = fare.getCurrency();
        return amount + " " + currency;
    }

    /**
     * Prepare basic view for flight entry
     */
    protected View getCleanFlightView(LinearLayout parent) {

        // Same inflate pattern as table rows, but it uses the flight-segment layout and typefaces
        // its flightContainer.
        View flightView = activity.getLayoutInflater().inflate(R.layout.additional_fare_flight_segment, parent, false);
        
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup)flightView.findViewById(R.id.flightContainer));
        
        return flightView;
    }

    /**
     * Set fare type data to flight entry View
     */
    protected View fillFlightView(View page, AirSegmentsType air, ZoneDate date, PriceType price, PriceType minPrice, int position,
            boolean isBySchedule, boolean showDelimiter) {
        DateTextView dateView;

        // Schedule pages and fare pages use different date views in the layout; one is shown and
        // the other is hidden so only one date appears.
        if (isBySchedule) {
            dateView = ((DateTextView) page.findViewById(R.id.scheduleDate));
            dateView.setVisibility(View.VISIBLE);
            page.findViewById(R.id.fareDate).setVisibility(View.GONE);
        } else {
            dateView = ((DateTextView) page.findViewById(R.id.fareDate));
            dateView.setVisibility(View.VISIBLE);
            page.findViewById(R.id.scheduleDate).setVisibility(View.GONE);
        }

        // A null date also hides the chosen date view, so continuation segments of a route show no
        // date.
        if (date != null) {
            String departureDate = activity.getTripDetailsDateFormat().format(date);
            dateView.setText(departureDate);
        } else {
            dateView.setVisibility(View.GONE);
        }

        TextView fare = (TextView) page.findViewById(R.id.fare);

        if (price != null) {

            // The label number is position + 1, so the group at index 0 reads as option 1.
            String bestBuyOption = activity.getString(R.string.bestbuy_option) + " " + (position + 1) + ": ";

            fare.setVisibility(View.VISIBLE);
            // The range is decided by comparing the formatted min and max amounts rather than raw
            // values. A range such as "min - max CUR" appears only when the two strings differ,
            // and the min part carries no currency. A null or equal min shows the single max
            // price.
            String maxFare = StringUtil.formatCurrency(price.getAmount().doubleValue());
            String formattedFare = getFormattedFare(price);
            if (minPrice != null) {
                String minFare = StringUtil.formatCurrency(minPrice.getAmount().doubleValue());
                if (!maxFare.equals(minFare)) {
                    fare.setText(bestBuyOption + minFare + " - " + formattedFare + " " + activity.getString(R.string.per_person));
                } else {
                    fare.setText(bestBuyOption + formattedFare + " " + activity.getString(R.string.per_person));
                }
            } else {
                fare.setText(bestBuyOption + formattedFare + " " + activity.getString(R.string.per_person));
            }

        } else {
            fare.setVisibility(View.GONE);
        }

        ((TextView) page.findViewById(R.id.departureText)).setText(getDepartureText(air));
        ((TextView) page.findViewById(R.id.arrivalText)).setText(getArrivalText(air));
        (((TextView) page.findViewById(R.id.flightDetails))).setText(getFlightDetails(air));

        // The caller sets showDelimiter only on the last row of a group, so the separator line
        // marks group boundaries.
        if (showDelimiter) {
            page.findViewById(R.id.delimiter).setVisibility(View.VISIBLE);
        } else {
            page.findViewById(R.id.delimiter).setVisibility(View.GONE);
        }

        return page;
    }

    /**
     * For each priced group i, walks every route j and every air segment k, adding one flight row
     * per segment with option number i. Each segment of the group's first route gets the route
     * date and the min–max price. Later routes show their date only on their first segment and
     * never a price. Example: a group whose route 0 has segments a and b and route 1 has c gives
     * rows a (date, price), b (date, price) and c (date, delimiter).
     */
    public void renderFareTypes(AlternativePricedRoutesType[] routes) {
        LinearLayout listView = (LinearLayout) this.getView().findViewById(R.id.list);
        // Clearing first means calling render again replaces the rows instead of duplicating them.
        listView.removeAllViews();

        for (int i = 0; i < routes.length; i++) {

            PriceType maxPrice = routes[i].getRoutePriceMaxPrice();
            PriceType minPrice = routes[i].getRoutePriceMinPrice();

            for (int j = 0; j < routes[i].getRoutes().length; j++) {

                AlternativeRoutesTypeRoute route = routes[i].getRoutes()[j];

                for (int k = 0; k < route.getAirs().length; k++) {
                    AirSegmentsType air = route.getAirs()[k];

                    View flightView = this.getCleanFlightView(listView);

                    boolean showDelimiter = false;
                    // The delimiter goes only on the last segment of the last route, closing the
                    // whole priced group.
                    if (j == routes[i].getRoutes().length - 1 && k == route.getAirs().length - 1) {
                        showDelimiter = true;
                    }

                    if (j == 0) {
                        listView.addView(this.fillFlightView(flightView, air, route.getDate(), maxPrice, minPrice, i, false, showDelimiter));
                    } else {
                        if (k == 0) {
                            listView.addView(this.fillFlightView(flightView, air, route.getDate(), null, null, i, false, showDelimiter));
                        } else {
                            listView.addView(this.fillFlightView(flightView, air, null, null, null, i, false, showDelimiter));
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the first flight's departure time and airport code; it returns an empty string when
     * there are no flights.
     */
    protected String getDepartureText(AirSegmentsType air) {

        StringBuilder result = new StringBuilder();

        if (air != null && air.getFlights() != null && air.getFlights().length > 0) {
            AirSegmentsTypeFlight flight = air.getFlights()[0];
            result.append(activity.getTripDetailsTimeFormat().format(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight)));
            result.append(" ");
            result.append(XmlAirSegmentsTypeFlight.getDepartureAirportCode(flight));
        }

        return result.toString();
    }

    /**
     * Uses the last flight's arrival time and airport code and appends the stop count, which is
     * flights minus one. Three flights give "(2 stops)", two flights use the singular string, and
     * one flight adds nothing.
     */
    protected String getArrivalText(AirSegmentsType air) {

        StringBuilder result = new StringBuilder();

        if (air != null && air.getFlights() != null && air.getFlights().length > 0) {
            AirSegmentsTypeFlight flight = air.getFlights()[air.getFlights().length - 1];

            result.append(activity.getTripDetailsTimeFormat().format(XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight)));
            result.append(" ");
            result.append(XmlAirSegmentsTypeFlight.getArrivalAirportCode(flight));

            if (air.getFlights().length > 1) {
                int stops = air.getFlights().length - 1;

                String stopString;
                if (stops == 1) {
                    stopString = activity.getString(R.string.stop);
                } else {
                    stopString = activity.getString(R.string.stops);
                }

                result.append(" (");
                result.append(stops);
                result.append(" ");
                result.append(stopString);
                result.append(")");
            }
        }

        return result.toString();
    }

    /**
     * Each subclass fills the page's list from its own data source.
     */
    public abstract void render();
}
