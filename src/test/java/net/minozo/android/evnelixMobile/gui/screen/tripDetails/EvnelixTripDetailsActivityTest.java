/*
 * Builds the trip details screen from a trip parsed out of the trip-details.xml resource. It
 * checks the pages the pager adapter makes: five of them, in the order flight, hotel, car, train
 * and travellers, read through view ids. Both tests wrap the trip in a TripBean passed under the
 * EvnelixDATA extra. The second test changes the parsed hotel segment's rate before starting the
 * activity.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The trip details screen builds one page per segment (flight, hotel, car, train) and a travellers
 * page from the layouts of its page factories.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixTripDetailsActivityTest {

    /**
     * Reads the resource next to this class as UTF-8 and goes down to RemoteApplication, then
     * Response. It unmarshals the Trips element there and uses only the first trip.
     */
    private static TripType readTrip() throws Exception {
        InputStream in = EvnelixTripDetailsActivityTest.class.getResourceAsStream("trip-details.xml");
        Document document = XMLUtil.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        Element response = XMLUtil.getFirstElement(XMLUtil.getFirstElement(document, "RemoteApplication"), "Response");
        return XmlTripsResponseType.unmarshal(response, "Trips").getTrips()[0];
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, and with a
     * NullPointerException if the id is absent from the page.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAPageForEverySegmentAndTheTravellers() throws Exception {
        TripType trip = readTrip();
        // The same trip is both the one shown and the only entry of the list.
        Intent intent = new Intent().putExtra("EvnelixDATA",
                new TripBean(trip, 0, TripInfoMode.BOOKINGS, new ArrayList<>(Arrays.asList(trip))));
        EvnelixTripDetailsActivity activity = Robolectric.buildActivity(EvnelixTripDetailsActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Five pages for this trip: its four segments plus the travellers.
        assertEquals(5, pager.getAdapter().getCount());
        View[] pages = new View[5];
        for (int i = 0; i < pages.length; i++) {
            // Pages are instantiated directly through the adapter, so the test does not depend on
            // which pages the pager has created itself.
            pages[i] = (View) pager.getAdapter().instantiateItem((ViewGroup) pager, i);
        }

        // flight with a connection: one row per flight
        ViewGroup flights = (ViewGroup) pages[0].findViewById(R.id.list);
        // The flight page has one row per flight of the connection, here two.
        assertEquals(2, flights.getChildCount());
        assertTrue(text(flights.getChildAt(0), R.id.companyName).contains("LH2020"));
        // The second flight's row holds its arrival terminal.
        assertEquals("B", text(flights.getChildAt(1), R.id.arrivalTerminalInfo));

        assertEquals("Hotel Spree", text(pages[1], R.id.name));
        assertEquals("Sixt", text(pages[2], R.id.companyName));

        ListView trains = (ListView) pages[3].findViewById(R.id.list);
        // The train row is taken from the adapter, so the list does not need to have laid out its
        // children.
        View train = trains.getAdapter().getView(0, null, trains);
        assertEquals("ICE 1001", text(train, R.id.trainNumber));

        ViewGroup travellers = (ViewGroup) pages[4].findViewById(R.id.travelers);
        // endsWith allows text before the traveller's name.
        assertTrue(text(travellers.getChildAt(0), R.id.name).endsWith("Jane Doe"));
    }

    /** A hotel rate whose total rate has an amount but no total still gives the hotel page. */
    @Test
    public void showsTheHotelPageForATotalRateWithoutItsTotal() throws Exception {
        TripType trip = readTrip();
        // The total rate carries an amount but no total value.
        PriceDetailsType totalRate = new PriceDetailsType();
        totalRate.setAmount(100d);
        HotelRateType hotelRate = new HotelRateType();
        hotelRate.setTotalRate(totalRate);
        // Segment 1 is the hotel, which matches page 1.
        trip.getSegments()[1].getHotel().setHotelRate(hotelRate);
        Intent intent = new Intent().putExtra("EvnelixDATA",
                new TripBean(trip, 0, TripInfoMode.BOOKINGS, new ArrayList<>(Arrays.asList(trip))));
        EvnelixTripDetailsActivity activity = Robolectric.buildActivity(EvnelixTripDetailsActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The hotel page is still built and shows the hotel's name.
        assertEquals("Hotel Spree", text((View) pager.getAdapter().instantiateItem((ViewGroup) pager, 1), R.id.name));
    }
}
