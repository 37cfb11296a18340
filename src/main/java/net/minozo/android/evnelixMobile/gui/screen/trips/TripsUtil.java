/*
 * Static helpers over the generated trip types. They cover date texts and day offsets, hotel
 * nights and car days, city and country lines for end points, and reservation lookups for
 * confirmation numbers, collection references and QR codes. They also cover trip-list filters,
 * currency codes and rates, and weather icons and texts. The class holds no state; each method
 * reads only its arguments, the application time, the default calendar or string resources. Many
 * text methods return an empty string for missing data, while the reservation, train-remark,
 * limit, location and rate lookups return null when nothing matches.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeChoice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeUnit;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypePayment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTicket;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType1;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeConditions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.system.CalendarEventsUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * Static helpers that the trip screens, the dashboard and the calendar export share: texts for
 * segment end points, dates, durations, nights and prices, and the filters applied to trip lists.
 * Dates are ZoneDates holding the local wall time, so day comparisons use the default calendar.
 */
public final class TripsUtil {

	/**
	 * Unicode right arrow character.
	 */
	public static final String ARROW = "\u2192";

	private static final String SPACE = " ";
	private static final String COMMA = ", ";
	/**
	 * 86,400,000 ms. Plain division by it assumes 24-hour days, so a clock change makes a day 23
	 * or 25 hours long; getDaysBetween rounds to absorb this.
	 */
	private static final long MILLISECONDS_PER_DAY = 24L * 60 * 60 * 1000;

	private TripsUtil() {
	}

	// ------------------------------------------------------------------ dates

	/**
	 * True when both dates fall on the same calendar day; false when either is missing.
	 */
	public static boolean areDatesInTheSameDay(Date date1, Date date2) {
		// Gives false for a missing date instead of throwing.
		if (date1 == null || date2 == null) {
			return false;
		}
		// Each date goes into its own calendar in the default time zone. Equal year and
		// day-of-year mean the same day, so 23:59 and 00:01 of the next day count as different
		// days.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * True when the arrival falls on a later calendar day than the departure.
	 */
	public static boolean isArrivalDay(Date departure, Date arrival) {
		// A missing date gives 0 days, and therefore false.
		return getDaysBetween(departure, arrival) > 0;
	}

	/**
	 * The day offset of the arrival, for example "+1" for an arrival on the next day.
	 */
	public static String getArrivalDayText(Context context, Date departure, Date arrival) {
		long days = getDaysBetween(departure, arrival);
		// A same-day or earlier arrival gives an empty text, never "+0" or a negative offset.
		return days > 0 ? "+" + days : "";
	}

	private static long getDaysBetween(Date from, Date to) {
		// A missing date counts as 0 days, so callers treat it as the same day.
		if (from == null || to == null) {
			return 0;
		}
		// rounding absorbs a clock change between the two days
		return Math.round((DateUtil.cleanTime(to).getTime() - DateUtil.cleanTime(from).getTime())
				/ (double) MILLISECONDS_PER_DAY);
	}

	/**
	 * The difference of the two time zones, for example "+1:00" when the arrival zone is one hour
	 * ahead of the departure zone.
	 */
	public static String getTimeDifference(ZoneDate departure, ZoneDate arrival) {
		// The minute offset of the arrival zone against the departure zone. For example, -90 gives
		// the sign "-", 90 / 60 = 1 and 90 % 60 = 30, so the result is "-1:30". Zero counts as
		// "+".
		int minutes = arrival.getZoneInterval(departure);
		String sign = minutes < 0 ? "-" : "+";
		minutes = Math.abs(minutes);
		return sign + (minutes / 60) + ":" + StringUtil.formatNumber(minutes % 60, 2);
	}

	private static String format(Format format, Date date) {
		// A missing date or format gives "", so callers can join the result without null checks.
		return (date == null || format == null) ? "" : format.format(date);
	}

	public static String getCtwEndPointDate(CtwEndPointType endPoint, Format format) {
		// A missing end point gives "" as well.
		return endPoint == null ? "" : format(format, endPoint.getDateTime());
	}

	/**
	 * The departure time of the flight, or the arrival time when the departure has none.
	 */
	public static String getCtwFlightDate(CtwFlightSegmentType flight, Format format) {
		// The flight itself must not be null; only its end points may be missing.
		return format(format, getCtwDate(flight.getDeparture(), flight.getArrival()));
	}

	public static String getCtwRailDate(CtwRailSegmentType rail, Format format) {
		return format(format, getCtwDate(rail.getDeparture(), rail.getArrival()));
	}

	/**
	 * A departure without a time falls back to the arrival's time. With both missing the result is
	 * null, which format turns into "".
	 */
	private static Date getCtwDate(CtwEndPointType departure, CtwEndPointType arrival) {
		if (departure != null && departure.getDateTime() != null) {
			return departure.getDateTime();
		}
		return arrival == null ? null : arrival.getDateTime();
	}

	public static String getCtwHotelDate(CtwHotelSegmentType hotel, Format format) {
		// The hotel must not be null; a missing check-in date gives "".
		return format(format, hotel.getCheckInDate());
	}

	public static String getCtwCarPickupDate(CtwCarSegmentType car, Format format) {
		// A missing pick-up end point, or one without a time, gives "".
		return car.getPickUp() == null ? "" : format(format, car.getPickUp().getDateTime());
	}

	public static String getCtwCarDropOffDate(CtwCarSegmentType car, Format format) {
		return car.getDropOff() == null ? "" : format(format, car.getDropOff().getDateTime());
	}

	public static String getCtwOtherDate(CtwOtherSegmentType other, Format format) {
		return format(format, other.getFirstDate());
	}

	public static String getCtwOtherLastDate(CtwOtherSegmentType other, Format format) {
		return format(format, other.getLastDate());
	}

	/**
	 * The end of the trip, up to which the location events are asked for.
	 */
	public static ZoneDate getEventsTripEndDate(TripType trip) {
		// Only delegates to XmlTripType.getTripEndDate.
		return XmlTripType.getTripEndDate(trip);
	}

	// ------------------------------------------------------------------ durations

	public static String getHotelSegmentNights(Context context, HotelSegmentType hotel) {
		// Nights come from XmlHotelSegmentType and go through the same text rule as the CTW hotel.
		return getNightsText(context, XmlHotelSegmentType.getNightsDuration(hotel));
	}

	/**
	 * "2 nights", or an empty text when the dates give no night.
	 */
	public static String getCtwHotelSegmentNights(CtwHotelSegmentType hotel, Context context) {
		return getNightsText(context, XmlCtwHotelSegmentType.getNightsDuration(hotel));
	}

	private static String getNightsText(Context context, long nights) {
		// Zero or fewer nights give "". For example, 2 gives "2 " followed by the NIGHTS string.
		return nights > 0 ? nights + SPACE + context.getString(R.string.NIGHTS) : "";
	}

	public static String getCarDaysDuration(Context context, CarSegmentType car) {
		// Unlike the night text, the day text is also shown for 0 days.
		return XmlCarSegmentType.getDaysDuration(car) + SPACE + context.getString(R.string.DAYS);
	}

	/**
	 * Started days between pick-up and drop-off, any part day counting as a whole day.
	 */
	public static String getCtwCarDuration(CtwCarSegmentType car, Context context) {
		// A missing end point or time leaves 0, which still gives "0 " followed by the DAYS
		// string.
		long days = 0;
		if (car.getPickUp() != null && car.getPickUp().getDateTime() != null
				&& car.getDropOff() != null && car.getDropOff().getDateTime() != null) {
			long millis = car.getDropOff().getDateTime().getTime() - car.getPickUp().getDateTime().getTime();
			// Whole days plus one for any remainder. For example, 25 hours gives 1 + 1 = 2,
			// exactly 48 hours gives 2, and equal times give 0.
			days = millis / MILLISECONDS_PER_DAY + (millis % MILLISECONDS_PER_DAY != 0 ? 1 : 0);
		}
		return days + SPACE + context.getString(R.string.DAYS);
	}

	/**
	 * The duration of a train, for example "2 h 05 min".
	 */
	public static String getTrainDuration(RailSegmentsTypeTrain train, Context context) {
		// Replaces the H and M markers in the parsed text with the localised words. If the parsed
		// text is 2H05M, replacing H gives "2 h 05M" and replacing M then gives "2 h 05 min".
		String duration = DateUtil.parseDurationTime(train.getDuration());
		duration = StringUtil.replace(duration, "H", SPACE + context.getString(R.string.HOUR_SMALL) + SPACE);
		return StringUtil.replace(duration, "M", SPACE + context.getString(R.string.MINUTE_SMALL));
	}

	// ------------------------------------------------------------------ locations

	public static String getFlightLocationInfo(FlightEndPointType endPoint) {
		// Flight end points name only airports, so the airport's city and country are used.
		return endPoint == null ? "" : getLocationInfo(endPoint.getAirport());
	}

	public static String getTrainLocationInfo(TrainEndPointType endPoint) {
		if (endPoint == null) {
			return "";
		}
		// A station is preferred. A place is used only when its choice flag is set and no station
		// applies, and then its parent location and country are shown.
		if (endPoint.ifStation() && endPoint.getStation() != null) {
			return getLocationInfo(endPoint.getStation());
		}
		if (endPoint.ifPlace() && endPoint.getPlace() != null) {
			return getLocationInfo(endPoint.getPlace().getParentLocation(), endPoint.getPlace().getCountry());
		}
		return "";
	}

	/**
	 * The city and country around an airport or station, for example "Munich, Germany".
	 */
	private static String getLocationInfo(LocationType location) {
		// The location's own name is not used, only its parent's name and its country.
		return location == null ? "" : getLocationInfo(location.getParentLocation(), location.getCountry());
	}

	private static String getLocationInfo(LocationType parent, CountryType country) {
		// The parent's name comes first, and the country follows with ", " as the separator;
		// either part may be absent.
		Sentence sentence = new Sentence();
		if (parent != null) {
			sentence.addWord(parent.getName());
		}
		if (country != null) {
			sentence.addWord(country.getName(), COMMA);
		}
		return sentence.toString();
	}

	/**
	 * The second location line of a car rental end point (city and country); empty, never null.
	 */
	public static String getCarLocation(CarRentalEndPointType endPoint) {
		if (endPoint == null) {
			return "";
		}
		// Checked in order: airport, then station, then the end point's own address. Each is used
		// only when its choice flag and its value are both present.
		if (endPoint.ifAirport() && endPoint.getAirport() != null) {
			return getLocationInfo(endPoint.getAirport());
		}
		if (endPoint.ifStation() && endPoint.getStationPlaceType() != null) {
			PlaceType place = endPoint.getStationPlaceType();
			// A station with an address shows street and city. Without an address it falls back to
			// the city and country of the place.
			if (place.getAddress() != null) {
				Sentence sentence = new Sentence();
				sentence.addWord(place.getAddress().getStreet());
				sentence.addWord(place.getAddress().getCity(), COMMA);
				return sentence.toString();
			}
			return getLocationInfo(place.getParentLocation(), place.getCountry());
		}
		if (endPoint.getAddress() != null) {
			Sentence sentence = new Sentence();
			sentence.addWord(endPoint.getAddress().getStreet());
			sentence.addWord(endPoint.getAddress().getCity(), COMMA);
			return sentence.toString();
		}
		return "";
	}

	/**
	 * The name of a car rental end point: airport, station, or the city of its address.
	 */
	public static String getCtwCarRentalEndPointLocationString(CarRentalEndPointType endPoint) {
		// Stays null when no choice matches or the chosen airport or station has no name. In both
		// cases the address city is the fallback.
		String result = null;
		if (endPoint != null) {
			if (endPoint.ifAirport() && endPoint.getAirport() != null) {
				result = endPoint.getAirport().getName();
			} else if (endPoint.ifStation() && endPoint.getStationPlaceType() != null) {
				result = endPoint.getStationPlaceType().getName();
			}
			if (result == null && endPoint.getAddress() != null) {
				result = endPoint.getAddress().getCity();
			}
		}
		return StringUtil.getNotNull(result);
	}

	/**
	 * The name of the structured location, else the free text.
	 */
	public static String getCtwEndPointLocationString(CtwEndPointType endPoint) {
		String result = null;
		if (endPoint != null) {
			// The structured location's name wins. The free text is used only when there is no
			// location or the location has no name.
			if (endPoint.getLocation() != null) {
				result = endPoint.getLocation().getName();
			}
			if (result == null) {
				result = endPoint.getLocationString();
			}
		}
		return StringUtil.getNotNull(result);
	}

	public static String getCtwEndPointLocationIataCode(CtwEndPointType endPoint) {
		// Gives the IATA code when the location has one, else the same text
		// getCtwEndPointLocationString gives.
		if (endPoint != null && endPoint.getLocation() != null && endPoint.getLocation().getIataCode() != null) {
			return endPoint.getLocation().getIataCode();
		}
		return getCtwEndPointLocationString(endPoint);
	}

	public static String getCtwEndPointLocationWithCountryString(CtwEndPointType endPoint) {
		Sentence sentence = new Sentence();
		sentence.addWord(getCtwEndPointLocationString(endPoint));
		// The country is added only for a structured location; a free-text location stays on its
		// own.
		if (endPoint != null && endPoint.getLocation() != null && endPoint.getLocation().getCountry() != null) {
			sentence.addWord(endPoint.getLocation().getCountry().getName(), COMMA);
		}
		return sentence.toString();
	}

	public static String getCtwHotelSegmentText(CtwHotelSegmentType hotel) {
		return StringUtil.getNotNull(XmlCtwHotelSegmentType.getLocation(hotel));
	}

	public static String getCtwHotelSegmentTextWithCountryName(CtwHotelSegmentType hotel) {
		Sentence sentence = new Sentence();
		sentence.addWord(getCtwHotelSegmentText(hotel));
		CountryType country = null;
		// The country comes from the location or the place, whichever the hotel's choice flags
		// select. The hotel itself must not be null.
		if (hotel.ifLocation() && hotel.getLocation() != null) {
			country = hotel.getLocation().getCountry();
		} else if (hotel.ifPlace() && hotel.getPlace() != null) {
			country = hotel.getPlace().getCountry();
		}
		if (country != null) {
			sentence.addWord(country.getName(), COMMA);
		}
		return sentence.toString();
	}

	/**
	 * Where the segment ends: the last arrival airport or station, the hotel's location, or the
	 * airport of the car's pick-up (drop-off for a return entry). Null when it is only a place.
	 */
	public static LocationType getSegmentArrivalLocation(TripTypeSegment segment) {
		LocationType result = null;
		if (segment == null) {
			return null;
		}
		if (segment.ifAir() && segment.getAir() != null) {
			// The arrival of the last flight ends the segment. A missing or empty flight array
			// gives null.
			if (segment.getAir().getFlights() != null && segment.getAir().getFlights().length > 0) {
				FlightEndPointType arrival = segment.getAir().getFlights()[segment.getAir().getFlights().length - 1].getArrival();
				result = arrival == null ? null : arrival.getAirport();
			}
		} else if (segment.ifRail() && segment.getRail() != null) {
			TrainEndPointType arrival = getLastTrainArrival(segment);
			// A train that ends at a place rather than a station gives null here;
			// getSegmentArrivalPlaceType returns that place.
			if (arrival != null && arrival.ifStation()) {
				result = arrival.getStation();
			}
		} else if (segment.ifHotel() && segment.getHotel() != null) {
			// Hotels split the same way: only a structured location is returned, and a place is
			// left to the place method.
			if (segment.getHotel().ifLocation()) {
				result = segment.getHotel().getLocation();
			}
		} else if (segment.ifCar() && segment.getCar() != null) {
			// Only an airport end point gives a location here. Segment kinds not handled in these
			// branches give null.
			CarRentalEndPointType endPoint = getCarEndPoint(segment.getCar());
			if (endPoint != null && endPoint.ifAirport()) {
				result = endPoint.getAirport();
			}
		}
		return result;
	}

	/**
	 * The place where the segment ends when it is not a structured location.
	 */
	public static PlaceType getSegmentArrivalPlaceType(TripTypeSegment segment) {
		PlaceType result = null;
		// Unlike getSegmentArrivalLocation, this needs a non-null segment, and flights never yield
		// a place.
		if (segment.ifRail() && segment.getRail() != null) {
			TrainEndPointType arrival = getLastTrainArrival(segment);
			if (arrival != null && arrival.ifPlace()) {
				result = arrival.getPlace();
			}
		} else if (segment.ifHotel() && segment.getHotel() != null) {
			if (segment.getHotel().ifPlace()) {
				result = segment.getHotel().getPlace();
			}
		} else if (segment.ifCar() && segment.getCar() != null) {
			CarRentalEndPointType endPoint = getCarEndPoint(segment.getCar());
			if (endPoint != null && endPoint.ifStation()) {
				result = endPoint.getStationPlaceType();
			}
		}
		return result;
	}

	/**
	 * The location the dashboard shows for a segment: a flight's destination (a city) when the
	 * booking names one, else where the segment ends.
	 */
	public static LocationType getDashboardArrivalLocation(TripTypeSegment segment) {
		// Only flights can have a destination that takes precedence over the arrival.
		if (segment != null && segment.ifAir() && segment.getAir() != null && segment.getAir().getDestination() != null) {
			return segment.getAir().getDestination();
		}
		return getSegmentArrivalLocation(segment);
	}

	private static TrainEndPointType getLastTrainArrival(TripTypeSegment segment) {
		RailSegmentsTypeTrain[] trains = segment.getRail().getTrains();
		// Null when the train array is missing or empty; callers check the arrival for null.
		return (trains == null || trains.length == 0) ? null : trains[trains.length - 1].getArrival();
	}

	private static CarRentalEndPointType getCarEndPoint(CarSegmentType car) {
		// A pick-up entry, or one without a drop-off, uses the pick-up end point; any other entry
		// uses the drop-off.
		return car.isPickUp() || car.getDropOff() == null ? car.getPickUp() : car.getDropOff();
	}

	// ------------------------------------------------------------------ segment texts

	public static String getServiceClass(RailSegmentsTypeTrain train, Context context) {
		return train.getServiceClass() == null ? "" : train.getServiceClass().toString() + SPACE
				+ context.getString(R.string.class_label);
	}

	public static String getRentalType(TripTypeSegment segment, Context context) {
		CarSegmentType car = segment.getCar();
		// The first non-null of these wins: description category, description type, group name,
		// then the localised "not available" text.
		if (car != null && car.getCarDescription() != null) {
			if (car.getCarDescription().getCategory() != null) {
				return car.getCarDescription().getCategory();
			}
			if (car.getCarDescription().getType() != null) {
				return car.getCarDescription().getType();
			}
		}
		if (car != null && car.getCarGroup() != null && car.getCarGroup().getName() != null) {
			return car.getCarGroup().getName();
		}
		return context.getString(R.string.NOT_AVAILABLE_SHORT);
	}

	/**
	 * The mileage limit of a car booking, for example "Limit 200 km per day included".
	 */
	public static String getLimitInfo(TripTypeSegment segment, Context context) {
		// Null when the car has no rate choice. A choice that is neither unlimited nor limit keeps
		// the "no limit info" text.
		String limitInfo = null;
		if (segment.getCar() != null && segment.getCar().getCarRate() != null
				&& segment.getCar().getCarRate().getChoice() != null) {
			CarSegmentTypeChoice choice = segment.getCar().getCarRate().getChoice();
			limitInfo = context.getString(R.string.CAR_NO_LIMIT_INFO);
			if (choice.ifUnlimited()) {
				limitInfo = context.getString(R.string.CAR_UNLIMITED_INCLUDED);
			}
			if (choice.ifLimit()) {
				// A limit of 0 gives the "nothing included" text instead of "Limit 0".
				if (choice.getLimitDistance() == 0) {
					limitInfo = context.getString(R.string.CAR_NO_KM_MI_INCLUDED);
				} else {
					Sentence sentence = new Sentence();
					sentence.addWord(context.getString(R.string.CAR_LIMIT));
					sentence.addWord(String.valueOf(choice.getLimitDistance()));
					// An unknown unit or period leaves out its word. For example, 200, KM and DAY
					// give the CAR_LIMIT text, "200", the km word, the per-day word and the
					// included word, joined by Sentence.
					if (CarSegmentTypeUnit.KM.equals(choice.getLimitUnit())) {
						sentence.addWord(context.getString(R.string.CAR_LIMIT_KM));
					} else if (CarSegmentTypeUnit.MI.equals(choice.getLimitUnit())) {
						sentence.addWord(context.getString(R.string.CAR_LIMIT_MI));
					}
					if (CarSegmentTypePer.DAY.equals(choice.getLimitPer())) {
						sentence.addWord(context.getString(R.string.CAR_LIMIT_PER_DAY));
					}
					sentence.addWord(context.getString(R.string.CAR_INCLUDED));
					limitInfo = sentence.toString();
				}
			}
		}
		return limitInfo;
	}

	/**
	 * A CTW car is a my-driver booking when its reservation is of that type.
	 */
	public static boolean isCtwMyDriver(TripTypeSegment segment, TripType trip) {
		// Only CTW car segments can qualify; the segment's reservation is looked up through trip
		// and segment.
		if (segment == null || trip == null || !segment.ifCtwCar()) {
			return false;
		}
		TripTypeReservation reservation = XmlTripType.getReservation(trip, segment);
		return reservation != null && TripTypeType1.CTW_MY_DRIVER.equals(reservation.getType());
	}

	/**
	 * The remarks on a train (its amenities), or null when it has none.
	 */
	public static String getTrainInformation(RailSegmentsTypeTrain train) {
		if (train.getAmenities() == null || train.getAmenities().length == 0) {
			return null;
		}
		Sentence sentence = new Sentence();
		for (String amenity : train.getAmenities()) {
			sentence.addWord(amenity, COMMA);
		}
		return sentence.toString();
	}

	// ------------------------------------------------------------------ reservations

	public static String getConfirmationNumber(TripType trip, String reservationId) {
		// A missing trip, reservation id or matching reservation gives null.
		TripTypeReservation reservation = findReservation(trip == null ? null : trip.getReservations(), reservationId);
		return reservation == null ? null : reservation.getVendorBookingID();
	}

	private static TripTypeReservation findReservation(TripTypeReservation[] reservations, String reservationId) {
		if (reservations != null && reservationId != null) {
			for (TripTypeReservation reservation : reservations) {
				// The first reservation with an equal id wins; a reservation without an id never
				// matches.
				if (reservationId.equals(reservation.getId())) {
					return reservation;
				}
			}
		}
		return null;
	}

	/**
	 * The collection reference of the segment's reservation, else the first one on its tickets.
	 */
	public static String getTrainCollectionReference(TripTypeSegment segment, TripTypeReservation[] reservations) {
		TripTypeReservation reservation = findReservation(reservations, segment.getReservationID());
		if (reservation == null) {
			return null;
		}
		// The reservation's own reference takes precedence over any reference on its tickets.
		if (reservation.getCollectionReference() != null) {
			return reservation.getCollectionReference();
		}
		// Tickets are searched in payment order, and the first non-null reference is returned.
		for (TripTypeTicket ticket : getTickets(reservation)) {
			if (ticket.getCollectionReference() != null) {
				return ticket.getCollectionReference();
			}
		}
		return null;
	}

	/**
	 * The QR code of a train: the tickets of the segment's reservation hold one code per train,
	 * in the order of the segment's trains.
	 */
	public static String getTrainQrCode(String trainId, TripTypeSegment segment, TripTypeReservation[] reservations) {
		TripTypeReservation reservation = findReservation(reservations, segment.getReservationID());
		if (reservation == null || segment.getRail() == null || segment.getRail().getTrains() == null) {
			return null;
		}
		int index = -1;
		RailSegmentsTypeTrain[] trains = segment.getRail().getTrains();
		for (int i = 0; i < trains.length; i++) {
			// Trains are matched by equal id, so a null trainId matches no train and the result is
			// null.
			if (trains[i].getTrainID() != null && trains[i].getTrainID().equals(trainId)) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return null;
		}
		// The QR codes of all tickets across all payments are flattened in order, and the train's
		// index picks one. For example, with trains T1 and T2 and tickets holding [a] and [b], T2
		// gets b; when there are fewer codes than trains, the later trains get null.
		List<String> codes = new ArrayList<String>();
		for (TripTypeTicket ticket : getTickets(reservation)) {
			if (ticket.getQRCodes() != null) {
				for (String code : ticket.getQRCodes()) {
					codes.add(code);
				}
			}
		}
		return index < codes.size() ? codes.get(index) : null;
	}

	private static List<TripTypeTicket> getTickets(TripTypeReservation reservation) {
		// Missing payment or ticket arrays are skipped, so the result is a list and never null.
		List<TripTypeTicket> tickets = new ArrayList<TripTypeTicket>();
		if (reservation.getPayments() != null) {
			for (TripTypePayment payment : reservation.getPayments()) {
				if (payment.getTickets() != null) {
					for (TripTypeTicket ticket : payment.getTickets()) {
						tickets.add(ticket);
					}
				}
			}
		}
		return tickets;
	}

	/**
	 * The position of a rail segment among the rail segments of its trip, counted from 0.
	 */
	public static int getRailSegmentCountInTrip(TripType trip, TripTypeSegment segment) {
		int count = 0;
		if (trip != null && trip.getSegments() != null) {
			for (TripTypeSegment tripSegment : trip.getSegments()) {
				// The segment is matched by identity or by equal id, and only rail segments before
				// the match are counted. For example, with hotel, rail, flight, rail, the second
				// rail gives 1.
				if (tripSegment == segment || (tripSegment.getId() != null && tripSegment.getId().equals(segment.getId()))) {
					return count;
				}
				if (tripSegment.ifRail()) {
					count++;
				}
			}
		}
		// A segment that is not found also gives 0, the same as the first rail segment.
		return 0;
	}

	/**
	 * "Total amount: 150.00 EUR" over all reservations of the trip.
	 */
	public static String getTripTotalAmount(Context context, TripType trip) {
		// The amount text comes from XmlTripType.totalPriceReservation, joined to the label with a
		// space.
		return context.getString(R.string.trip_total_amount) + SPACE + XmlTripType.totalPriceReservation(trip);
	}

	// ------------------------------------------------------------------ e-mail

	/**
	 * The first traveler of the segment, or null.
	 */
	public static TripTypeTraveler getTraveler(TripTypeSegment segment, TripType trip) {
		if (segment == null || trip == null) {
			return null;
		}
		// The traveller list is used without a null check, so XmlTripTypeSegment must return a
		// list.
		List<TripTypeTraveler> travelers = XmlTripTypeSegment.getSegmentTravellers(trip, segment);
		return travelers.isEmpty() ? null : travelers.get(0);
	}

	public static String getEmailTitle(TripTypeTraveler traveler, Context context) {
		Sentence sentence = new Sentence();
		sentence.addWord(context.getString(R.string.trip));
		if (traveler != null) {
			// The first name follows the trip word with ": " as the separator, and the last name
			// follows it.
			sentence.addWord(traveler.getFirstName(), ": ");
			sentence.addWord(traveler.getLastName());
		}
		return sentence.toString();
	}

	/**
	 * The summary and the notes of a segment, as the calendar entry has them.
	 */
	public static String getEmailBySegment(TripTypeSegment segment, TripType trip, Context context) {
		Sentence sentence = new Sentence();
		// Both texts come from CalendarEventsUtil. The note goes on its own line, and a final
		// newline ends the block.
		sentence.addWord(CalendarEventsUtil.getSummaryBySegment(context, segment));
		sentence.addNewLineWord(CalendarEventsUtil.getSegmentNote(context, segment));
		sentence.addNewLine();
		return sentence.toString();
	}

	// ------------------------------------------------------------------ trip lists

	/**
	 * Leaves out the trips that hold only cloud-service segments.
	 */
	public static TripType[] getNoCloudServiceTrips(TripType[] trips) {
		List<TripType> result = new ArrayList<TripType>();
		// A null array gives an empty array, never null.
		if (trips != null) {
			for (TripType trip : trips) {
				if (!isCloudServiceTrip(trip)) {
					result.add(trip);
				}
			}
		}
		return result.toArray(new TripType[result.size()]);
	}

	private static boolean isCloudServiceTrip(TripType trip) {
		// A trip with no segments is kept, not treated as a cloud-service trip.
		if (trip.getSegments() == null || trip.getSegments().length == 0) {
			return false;
		}
		for (TripTypeSegment segment : trip.getSegments()) {
			// A single segment that is not a cloud service is enough to keep the trip.
			if (!segment.ifCloudService()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The stored history trips that are not among the current trips any more (cancelled or over).
	 */
	public static TripType[] fixCancelledHistoryTrips(TripType[] historyTrips, TripType[] trips) {
		List<TripType> result = new ArrayList<TripType>();
		if (historyTrips != null) {
			for (TripType historyTrip : historyTrips) {
				boolean current = false;
				if (trips != null) {
					for (TripType trip : trips) {
						// Trips are matched by equal id. A current trip without an id matches
						// nothing, so a history trip is dropped only when its id appears among the
						// current trips.
						if (trip.getId() != null && trip.getId().equals(historyTrip.getId())) {
							current = true;
							break;
						}
					}
				}
				if (!current) {
					result.add(historyTrip);
				}
			}
		}
		return result.toArray(new TripType[result.size()]);
	}

	/**
	 * Leaves out the segments that are over at the application's time.
	 */
	public static List<TripTypeSegment> removeOldSegmentsFromDashboard(List<TripTypeSegment> segments) {
		List<TripTypeSegment> result = new ArrayList<TripTypeSegment>();
		// The application's time is used, not the system clock. A segment with no comparable date
		// is kept, and one whose date equals now is dropped.
		Date now = EvnelixMobileApplication.getTime();
		for (TripTypeSegment segment : segments) {
			Date date = XmlTripType.getDateToCompare(segment);
			if (date == null || date.after(now)) {
				result.add(segment);
			}
		}
		return result;
	}

	// ------------------------------------------------------------------ services

	public static String getCurrencyCodeByCountryCode(String countryCode) {
		try {
			// The country code becomes a locale with an empty language. An unknown code, a region
			// without a currency or a null code throws, and the catch turns any of these into
			// null.
			return Currency.getInstance(new Locale("", countryCode)).getCurrencyCode();
		} catch (Exception e) {
			return null;
		}
	}

	public static Double getRateByCurrency(String currencyCode, List<CurrenciesResponseTypeCurrency> currencies) {
		if (currencyCode != null && currencies != null) {
			for (CurrenciesResponseTypeCurrency currency : currencies) {
				// The first entry with an equal code wins. A missing code, a missing list or no
				// match gives null.
				if (currencyCode.equals(currency.getCode())) {
					return currency.getRate();
				}
			}
		}
		return null;
	}

	/**
	 * How much of the second currency one unit of the first buys; both rates are against the same
	 * base currency.
	 */
	public static Double calculateSingleAmountTo(Double fromRate, Double toRate) {
		// For example, fromRate 2.0 and toRate 3.0 give 1.5. Both values are unboxed, so both must
		// be non-null.
		return toRate / fromRate;
	}

	public static int getBitmapResource(WeatherForecastResponseTypeDayForecast forecast) {
		WeatherForecastResponseTypeConditions conditions = forecast.getConditions();
		// Conditions are compared in order. Anything not listed, including a null condition, gets
		// the sunny icon.
		if (WeatherForecastResponseTypeConditions.PARTLY_SUNNY.equals(conditions)) {
			return R.drawable.ic_home_weather_partly_sunny;
		} else if (WeatherForecastResponseTypeConditions.CLOUDY.equals(conditions)) {
			return R.drawable.ic_home_weather_cloudy;
		} else if (WeatherForecastResponseTypeConditions.SHOWERS.equals(conditions)) {
			return R.drawable.ic_home_weather_showers;
		} else if (WeatherForecastResponseTypeConditions.THUNDERSTORMS.equals(conditions)) {
			return R.drawable.ic_home_weather_thunderstorm;
		} else if (WeatherForecastResponseTypeConditions.RAIN.equals(conditions)) {
			return R.drawable.ic_home_weather_rain;
		} else if (WeatherForecastResponseTypeConditions.FLURRIES.equals(conditions)) {
			return R.drawable.ic_home_weather_flurries;
		} else if (WeatherForecastResponseTypeConditions.SNOW.equals(conditions)) {
			return R.drawable.ic_home_weather_snow;
		} else if (WeatherForecastResponseTypeConditions.ICE.equals(conditions)) {
			return R.drawable.ic_home_weather_ice;
		}
		return R.drawable.ic_home_weather_sunny;
	}

	/**
	 * "12° / 20°"; a missing value leaves only its sign.
	 */
	public static String constructForecastText(WeatherForecastResponseTypeDayForecast forecast) {
		// For example, low 12 and a missing high give "12° / °".
		String low = forecast.getTLow() == null ? "" : String.valueOf(forecast.getTLow());
		String high = forecast.getTHigh() == null ? "" : String.valueOf(forecast.getTHigh());
		return low + "\u00b0 / " + high + "\u00b0";
	}
}
