/*
 * Checks TripsUtil's date helpers, the CTW car check that goes through the segment's reservation,
 * and the filters on trip arrays. The helpers build trips whose single reservation has id R1.
 * Their dates fall in one fixed month in the default time zone.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType1;

public class TripsUtilTest {

	@Test
	public void arrivalDayFollowsCalendarDays() {
		// a morning flight landing in the evening arrives the same day
		assertFalse(TripsUtil.isArrivalDay(at(5, 10, 0), at(5, 22, 0)));
		// Same calendar day although 12 hours apart.
		assertTrue(TripsUtil.areDatesInTheSameDay(at(5, 10, 0), at(5, 22, 0)));
		// a late train arriving after midnight arrives the next day
		assertTrue(TripsUtil.isArrivalDay(at(5, 23, 30), at(6, 0, 40)));
		// Arrives one calendar day later, so '+1', although the trip takes only 70 minutes.
		assertEquals("+1", TripsUtil.getArrivalDayText(null, at(5, 23, 30), at(6, 0, 40)));
		// 13:00 on the 5th to 11:00 on the 7th is 46 hours but two calendar days, so '+2'.
		assertEquals("+2", TripsUtil.getArrivalDayText(null, at(5, 13, 0), at(7, 11, 0)));
		// A null date counts as not the same day instead of failing.
		assertFalse(TripsUtil.areDatesInTheSameDay(at(5, 10, 0), null));
	}

	@Test
	public void ctwCarIsMyDriverByTheTypeOfItsReservation() {
		TripTypeSegment car = new TripTypeSegment();
		car.setCtwCar(new CtwCarSegmentType());
		// The segment points to R1, the id the trip helper gives its reservation.
		car.setReservationID("R1");
		TripType trip = trip("T1", car);

		// The reservation's type alone changes the answer here: CTW_MY_DRIVER gives true, CTW_CAR
		// gives false, and a null trip gives false.
		trip.getReservations()[0].setType(TripTypeType1.CTW_MY_DRIVER);
		assertTrue(TripsUtil.isCtwMyDriver(car, trip));
		trip.getReservations()[0].setType(TripTypeType1.CTW_CAR);
		assertFalse(TripsUtil.isCtwMyDriver(car, trip));
		assertFalse(TripsUtil.isCtwMyDriver(car, null));
	}

	@Test
	public void tripListsDropCloudServiceTripsAndCurrentHistoryTrips() {
		TripTypeSegment cloud = new TripTypeSegment();
		cloud.setCloudService(new CloudServiceSegmentType());
		TripTypeSegment car = new TripTypeSegment();
		car.setCtwCar(new CtwCarSegmentType());
		TripType cloudTrip = trip("T1", cloud);
		TripType mixedTrip = trip("T2", cloud, car);
		TripType carTrip = trip("T3", car);

		// The cloud-only trip is dropped, while the mixed trip, which also has a car, stays. The
		// order of the rest is kept.
		assertArrayEquals(new TripType[] { mixedTrip, carTrip },
				TripsUtil.getNoCloudServiceTrips(new TripType[] { cloudTrip, mixedTrip, carTrip }));
		// A null array gives an empty array, not null.
		assertEquals(0, TripsUtil.getNoCloudServiceTrips(null).length);

		TripType stored = trip("T3");
		TripType cancelled = trip("T9");
		// The history trip that shares id T3 with a current trip is dropped. T9 is absent from the
		// current list and stays.
		assertArrayEquals(new TripType[] { cancelled },
				TripsUtil.fixCancelledHistoryTrips(new TripType[] { stored, cancelled }, new TripType[] { carTrip }));
	}

	private static TripType trip(String id, TripTypeSegment... segments) {
		TripType trip = new TripType();
		trip.setId(id);
		trip.setSegments(segments);
		TripTypeReservation reservation = new TripTypeReservation();
		reservation.setId("R1");
		trip.setReservations(new TripTypeReservation[] { reservation });
		return trip;
	}

	/**
	 * clear zeroes the fields not set, such as seconds and milliseconds, so the times compare
	 * exactly to the minute.
	 */
	private static Date at(int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2024, Calendar.MARCH, day, hour, minute);
		return calendar.getTime();
	}
}
