/*
 * Renders the segments of trips as rows of a list view. The constructor sorts the given segment
 * list in place with SegmentStartDateComparator. On each call, getView inflates or reuses a row,
 * finds the segment's trip through the activity's segment-to-trip map, shows the one of eleven
 * sub-layouts that matches the segment kind, hides the others and fills it. Flight and rail
 * segments get one nested row per leg, each with its own status header; other kinds share a status
 * header that is filled after the branch. Afterwards, history trips get a coloured overlay, and
 * selected rows are highlighted while action mode is active.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Date;

import net.evnelix.pns.garleno.GarleNoUtils;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeStatus;
import net.minozo.android.evnelixMobile.framework.gui.decorator.CloudServiceStatusDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.SegmentStartDateComparator;
import net.minozo.android.evnelixMobile.gui.common.view.DateTextView;
import net.minozo.android.evnelixMobile.gui.common.view.DateTimeTextView;
import net.minozo.android.evnelixMobile.gui.common.view.TimeTextView;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotesUtil;

/**
 * Class which knows how to draw items in the list view
 * 
 * 
 */
public class TripsSegmentsListAdapter extends BaseAdapter
{

	private static final String TAG = TripsSegmentsListAdapter.class.getSimpleName();

	/**
	 * Separator placed between the start and end parts of the one-line summaries built for the Ctw
	 * segment kinds: two spaces followed by TripsUtil.ARROW.
	 */
	private final String ARROW = "  " + TripsUtil.ARROW;

	/**
	 * Punctuation used as the second argument of Sentence.addWord, or concatenated around dates
	 * and codes in the summaries.
	 */
	private final String SPACE = " ";
	private final String COMMA = ", ";
	private final String COLON = ": ";
	private final String LEFT_BRACKET = "(";
	private final String RIGHT_BRACKET = ")";
	/**
	 * Owning activity. Besides serving as the context, it supplies the segment-to-trip map, the
	 * date and time formats, the action mode and the selected item ids, all read on every getView
	 * call.
	 */
	private EvnelixTripsActivity mContext;
	/**
	 * Rows of the list. The constructor sorts this same object, so the caller's list is reordered
	 * too. isHistoryTrip on it decides whether rows get the overlay.
	 */
	private TripPagerData mSegmentList;
	private LayoutInflater mLayoutInflater;
	/**
	 * Defaults to HISTORY, which hides every status header; TRIPS shows them with date, approval
	 * status and notes count. getView reads it on each call, so a change affects rows drawn after
	 * it.
	 */
	private ListType listType = ListType.HISTORY;

	/**
	 * Keeps the activity and the list, sorts the list once, and takes the inflater from the
	 * activity. Positions follow the comparator's order, which matters because notes are shown
	 * only on position 0.
	 */
	public TripsSegmentsListAdapter(EvnelixTripsActivity context, TripPagerData segmentList)
	{
		mContext = context;
		mSegmentList = segmentList;
		// Sorting happens only here: segments added to the list later are not reordered by this
		// adapter.
		Collections.sort(mSegmentList, new SegmentStartDateComparator());
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Returns the same list instance that backs the rows, already sorted.
	 */
	public TripPagerData getSegmentList()
	{
		return mSegmentList;
	}

	/**
	 * Read by getView to decide whether status headers are shown.
	 */
	public ListType getListType()
	{
		return listType;
	}

	public void setListType(ListType listType)
	{
		this.listType = listType;
	}

	@Override
	public int getCount()
	{
		// One row per segment; an empty list gives no rows.
		return mSegmentList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the segment at the position in sorted order.
		return mSegmentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids follow the sorted order and do not identify a
		// segment once the list changes.
		return position;
	}

	/**
	 * Builds or refreshes one row. A recycled row still carries the state of the segment it showed
	 * before, so each branch sets the visibility of all eleven sub-layouts explicitly. Nested
	 * containers are also cleared and refilled so nothing from the old segment stays visible.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		View subView = null;

		if (convertView == null)
		{
			// Inflated with the parent for layout parameters but not attached; the list view
			// attaches the returned view itself.
			view = mLayoutInflater.inflate(R.layout.my_trips_list_item, parent, false);
		}
		else
		{
			view = convertView;
		}
		// The custom typeface is applied to the whole row on every call, whether the row was
		// recycled or new.
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) view);

		// All eleven sub-layouts live in my_trips_list_item; the branches below make one of them
		// visible.
		final View airSubView = view.findViewById(R.id.flight_item);
		final View carSubView = view.findViewById(R.id.car_item);
		final View hotelSubView = view.findViewById(R.id.hotel_item);
		final View railSubView = view.findViewById(R.id.rail_item);
		final View myDriverSubView = view.findViewById(R.id.driver_item);
		final View appCloudSubView = view.findViewById(R.id.appcloud_item);

		final View ctwAirSubView = view.findViewById(R.id.ctw_air_item);
		final View ctwCarSubView = view.findViewById(R.id.ctw_car_item);
		final View ctwHotelSubView = view.findViewById(R.id.ctw_hotel_item);
		final View ctwRailSubView = view.findViewById(R.id.ctw_rail_item);
		final View ctwOtherSubView = view.findViewById(R.id.ctw_other_item);

		TripTypeSegment segment = mSegmentList.get(position);

		TripType trip = null;

		// Ids with a "return" prefix belong to the same trip as the id without it. replaceAll
		// removes every occurrence, so "return42" becomes "42" before the map lookup; "return"
		// contains no regex metacharacters.
		if (segment.getId().startsWith("return"))
		{
			trip = (TripType) mContext.getSegmentToTripMap().get(segment.getId().replaceAll("return", ""));
		}
		else
		{
			trip = (TripType) mContext.getSegmentToTripMap().get(segment.getId());
		}

		// The first matching branch wins. The MyDriver test comes before the generic car test, so
		// a MyDriver car never reaches the plain car layout.
		if (segment.ifAir())
		{
			subView = airSubView;
			airSubView.setVisibility(View.VISIBLE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			// Container for the per-flight rows. It is emptied before refilling so that a recycled
			// row does not keep the flights of an earlier segment.
			ViewGroup flightsListView = (ViewGroup) airSubView.findViewById(R.id.flights_list);

			// Clear the previous children of the list view
			flightsListView.removeAllViews();

			AirSegmentsTypeFlight[] flights = segment.getAir().getFlights();

			// One nested row per flight in the air segment; an empty array leaves the container
			// empty.
			for (int i = 0; i < flights.length; i++)
			{
				AirSegmentsTypeFlight flight = flights[i];

				// Each flight row is freshly inflated, so its optional views start from the layout
				// defaults rather than from earlier data.
				ViewGroup flightView = (ViewGroup) mLayoutInflater.inflate(R.layout.my_trips_flight_item_flight,
						flightsListView, false);

				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), flightView);

				// The generic setText sends a Date to DateTimeTextView.setText; a null departure
				// date leaves the view as inflated.
				setText(flightView, R.id.segmentDate, XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight));

				TextView approvalStatus = (TextView) flightView.findViewById(R.id.approvalStatus);

				// With no approval on the trip, the status is made INVISIBLE, so it keeps its
				// space. Otherwise a cloud-service segment shows its decorated cloud status, and
				// any other segment shows the trip approval status as text.
				if (trip.getApproval() == null)
				{
					approvalStatus.setVisibility(View.INVISIBLE);
				}
				else
				{
					if (segment.ifCloudService())
					{
						approvalStatus.setText(new CloudServiceStatusDecorator(segment.getCloudService().getStatus())
								.decorate(mContext));
					}
					else
					{
						final TripTypeStatus status = trip.getApproval().getStatus();
						approvalStatus.setText(status.toString());
					}
				}

				// notes
				if (getListType() == ListType.HISTORY)
				{
					// History lists hide the per-flight status header completely.
					flightView.findViewById(R.id.statusHeader).setVisibility(View.GONE);
				}
				else
				{
					flightView.findViewById(R.id.statusHeader).setVisibility(View.VISIBLE);
					TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), flightView);
					final ImageView notesIcon = (ImageView) flightView.findViewById(R.id.notesIcon);
					final TextView notesCountText = (TextView) flightView.findViewById(R.id.notesCount);

					// The notes count belongs to the trip, not to the flight. Only the row at
					// position 0 shows it, and only when it is positive: position 0 with 3 notes
					// shows the icon and "3", while position 1 with 3 notes shows nothing.
					final int notesCount = NotesUtil.getTripNotesCount(mContext, trip);

					// display notes only on the first list item
					if (position == 0 && notesCount > 0)
					{
						notesIcon.setVisibility(View.VISIBLE);
						notesCountText.setText(String.valueOf(notesCount));
						notesCountText.setVisibility(View.VISIBLE);
					}
				}

				// Departure block: location info from TripsUtil, then time and airport name from
				// XmlAirSegmentsTypeFlight, each skipped by setText when null.
				setText(flightView, R.id.departureInfo,
						TripsUtil.getFlightLocationInfo(flight.getDeparture()));
				setText(flightView, R.id.departureTime,
						XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight));
				setText(flightView, R.id.departureName,
						XmlAirSegmentsTypeFlight.getDepartureAirportName(flight));

				// Handle Terminal
				if (flight.getDeparture().getTerminal() != null)
				{
					setText(flightView, R.id.departureTerminalInfo, flight.getDeparture().getTerminal());
					flightView.findViewById(R.id.departureTerminalInfo).setVisibility(View.VISIBLE);
					flightView.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.VISIBLE);
				}
				else
				{
					flightView.findViewById(R.id.departureTerminalInfo).setVisibility(View.GONE);
					flightView.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.GONE);
				}

				// Arrival block, filled the same way as the departure block above.
				setText(flightView, R.id.arrivalInfo, TripsUtil.getFlightLocationInfo(flight.getArrival()));

				setText(flightView, R.id.arrivalTime, XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight));
				setText(flightView, R.id.arrivalName, XmlAirSegmentsTypeFlight.getArrivalAirportName(flight));

				// Same terminal rule as for departure: value and label share one visibility.
				if (flight.getArrival().getTerminal() != null)
				{
					setText(flightView, R.id.arrivalTerminalInfo, flight.getArrival().getTerminal());
					flightView.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.VISIBLE);
					flightView.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility(View.VISIBLE);
				}
				else
				{
					flightView.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.GONE);
					flightView.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility(View.GONE);
				}

				// Terminals
				setText(flightView, R.id.arrivalTerminalInfo, flight.getArrival().getTerminal());

				// Arrivals
				if (TripsUtil.isArrivalDay(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime()))
				{
					((TextView) flightView.findViewById(R.id.nextDayArrival)).setText(TripsUtil
							.getArrivalDayText(mContext, flight.getDeparture().getDateTime(), flight.getArrival()
									.getDateTime()));
					flightView.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
				}
				else
				{
					flightView.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
				}

				// The flight row is added to the container before GarleNoUtils.update receives it
				// together with its flight.
				flightsListView.addView(flightView);

				GarleNoUtils.update(flightView, flight);

			}

		}
		else if (segment.ifCar() && XmlTripType.isMyDriver(segment.getCar()))
		{
			// MyDriver car row: pickup time and two location lines, plus a drop-off location. The
			// status header is filled after the branch chain.
			subView = myDriverSubView;

			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext),
					(ViewGroup) myDriverSubView);

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.VISIBLE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CarSegmentType carSegment = segment.getCar();

			Date pickupDate = XmlCarSegmentType.getPickUpDateTime(carSegment);
			TimeTextView pickupTimeTv = (TimeTextView) myDriverSubView.findViewById(R.id.pickupTime);
			// TimeTextView.setText takes the Date directly and formats it itself.
			pickupTimeTv.setText(pickupDate);

			String carLocation = XmlCarSegmentType.getLocation(carSegment);
			TextView locationTv = (TextView) myDriverSubView.findViewById(R.id.location);
			locationTv.setText(carLocation);

			TextView location2Tv = (TextView) myDriverSubView.findViewById(R.id.location2);
			// The second location line comes from TripsUtil.getCarLocation on the pickup part. It
			// is shown only when that returns a non-empty string; null or "" hides it.
			carLocation = TripsUtil.getCarLocation(carSegment.getPickUp());
			if (carLocation != null && carLocation.length() > 0)
			{
				location2Tv.setVisibility(View.VISIBLE);
				location2Tv.setText(carLocation);
			}
			else
			{
				location2Tv.setVisibility(View.GONE);
			}

			((TextView) myDriverSubView.findViewById(R.id.pickupText)).setText(mContext.getResources().getString(
					R.string.CAR_PICKUP));

			// The drop-off side follows the same two-line rule, using getDropOffLocation and the
			// drop-off part.
			String carLocationReturn = XmlCarSegmentType.getDropOffLocation(carSegment);
			TextView locationTvReturn = (TextView) myDriverSubView.findViewById(R.id.locationReturn);
			locationTvReturn.setText(carLocationReturn);

			TextView location2TvReturn = (TextView) myDriverSubView.findViewById(R.id.location2Return);
			carLocationReturn = TripsUtil.getCarLocation(carSegment.getDropOff());
			if (carLocationReturn != null && carLocationReturn.length() > 0)
			{
				location2TvReturn.setVisibility(View.VISIBLE);
				location2TvReturn.setText(carLocationReturn);
			}
			else
			{
				location2TvReturn.setVisibility(View.GONE);
			}

		}
		else if (segment.ifCar())
		{
			// Plain car row. isPickUp chooses whether the shared views pickupTime, location,
			// location2 and pickupText show the pickup or the drop-off details.
			subView = carSubView;

			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) carSubView);

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.VISIBLE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CarSegmentType carSegment = segment.getCar();

			String carCompany = XmlCarSegmentType.getCarCompanyName(carSegment);

			TextView companyNameTv = (TextView) carSubView.findViewById(R.id.companyName);
			companyNameTv.setText(carCompany);

			if (carSegment.isPickUp())
			{
				Date pickupDate = XmlCarSegmentType.getPickUpDateTime(carSegment);
				TimeTextView pickupTimeTv = (TimeTextView) carSubView.findViewById(R.id.pickupTime);
				pickupTimeTv.setText(pickupDate);

				String carLocation = XmlCarSegmentType.getLocation(carSegment);
				TextView locationTv = (TextView) carSubView.findViewById(R.id.location);
				locationTv.setText(carLocation);

				// Second location line: the pickup location, then the localized flight number
				// label and the flight value when a pickup flight exists. Their separators are
				// COMMA and COLON.
				final Sentence sentence = new Sentence();

				// pickup location, followed by the flight number if there is one
				sentence.addNewLineWord(TripsUtil.getCarLocation(carSegment.getPickUp()));

				// Without a pickup flight, the line holds only the pickup location.
				if (carSegment.getPickUp().getFlight() != null)
				{
					sentence.addWord(mContext.getString(R.string.FLIGHT_NUMBER), COMMA);
					sentence.addWord(carSegment.getPickUp().getFlight(), COLON);
				}

				TextView location2Tv = (TextView) carSubView.findViewById(R.id.location2);
				location2Tv.setText(sentence.toString());

				((TextView) carSubView.findViewById(R.id.pickupText)).setText(mContext.getResources().getString(
						R.string.CAR_PICKUP));

			}
			else
			{
				// The drop-off case reuses the pickupTime view id for the drop-off time.
				Date dropoffDate = XmlCarSegmentType.getDropOffDateTime(carSegment);
				TimeTextView pickupTimeTv = (TimeTextView) carSubView.findViewById(R.id.pickupTime);
				pickupTimeTv.setText(dropoffDate);

				String carLocation = XmlCarSegmentType.getDropOffLocation(carSegment);
				TextView locationTv = (TextView) carSubView.findViewById(R.id.location);
				locationTv.setText(carLocation);

				TextView location2Tv = (TextView) carSubView.findViewById(R.id.location2);
				carLocation = TripsUtil.getCarLocation(carSegment.getDropOff());
				// Unlike the pickup case, the second line here is the bare drop-off location, with
				// no flight number.
				location2Tv.setText(carLocation);

				((TextView) carSubView.findViewById(R.id.pickupText)).setText(mContext.getResources()
						.getString(R.string.CAR_DROPOFF));

				// Return is different than Car:
				((ImageView) carSubView.findViewById(R.id.booking_type_img))
						.setImageResource(R.drawable.booking_type_car_return);
			}
		}
		else if (segment.ifHotel())
		{
			subView = hotelSubView;

			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) hotelSubView);

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.VISIBLE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			// Hotel row: the name, an address line and a nights text from TripsUtil.
			HotelSegmentType hotelSegment = segment.getHotel();

			String hotelName = hotelSegment.getName();
			TextView nameTv = (TextView) hotelSubView.findViewById(R.id.name);
			nameTv.setText(hotelName);

			TextView locationTv = (TextView) hotelSubView.findViewById(R.id.location);
			final Sentence hotelAddress = new Sentence();

			// Address line: the street, then the city. The city gets COMMA as separator only when
			// a street was added first. A missing address or missing parts give a shorter or empty
			// line, which is still set so that old text is replaced.
			if (hotelSegment.getAddress() != null)
			{
				if (hotelSegment.getAddress().getStreet() != null)
				{
					hotelAddress.addWord(hotelSegment.getAddress().getStreet());
				}

				if (hotelSegment.getAddress().getCity() != null)
				{
					if (hotelAddress.isEmpty())
					{
						hotelAddress.addWord(hotelSegment.getAddress().getCity());
					}
					else
					{
						hotelAddress.addWord(hotelSegment.getAddress().getCity(), COMMA);
					}
				}
			}

			locationTv.setText(hotelAddress.toString());

			StringBuilder nightsInfo = new StringBuilder();

			// nightsInfo stays empty when the hotel part is null, so the nights view is cleared.
			if (segment.getHotel() != null)
			{
				nightsInfo.append(TripsUtil.getHotelSegmentNights(mContext, hotelSegment));
			}

			TextView nightsTv = (TextView) hotelSubView.findViewById(R.id.nights);
			nightsTv.setText(nightsInfo);

		}
		else if (segment.ifRail())
		{

			// Rail row. Like flights, it builds one nested row per train, each with its own status
			// header.
			subView = railSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.VISIBLE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			RailSegmentsType railSegment = segment.getRail();

			// Emptied for the same reason as the flights container: a recycled row must not keep
			// earlier trains.
			ViewGroup railsListView = (ViewGroup) railSubView.findViewById(R.id.rails_list);

			// Clear the previous children of the list view
			railsListView.removeAllViews();

			// Display one row for each train
			RailSegmentsTypeTrain[] trains = railSegment.getTrains();
			for (int i = 0; i < trains.length; i++)
			{
				RailSegmentsTypeTrain train = trains[i];
				View railView = mLayoutInflater.inflate(R.layout.my_trips_rail_item_rail, railsListView, false);

				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) railView);

				// The departure date fills both the header date and the departure time.
				Date departureDate = train.getDeparture().getDateTime();

				setText(railView, R.id.segmentDate, departureDate);

				TextView approvalStatus = (TextView) railView.findViewById(R.id.approvalStatus);

				// Same approval rule as for flights: INVISIBLE when the trip has no approval,
				// cloud status for cloud-service segments, otherwise the trip status text.
				if (trip.getApproval() == null)
				{
					approvalStatus.setVisibility(View.INVISIBLE);
				}
				else
				{

					if (segment.ifCloudService())
					{
						approvalStatus.setText(new CloudServiceStatusDecorator(segment.getCloudService().getStatus())
								.decorate(mContext));
					}
					else
					{
						final TripTypeStatus status = trip.getApproval().getStatus();
						approvalStatus.setText(status.toString());
					}
				}

				// notes
				if (getListType() == ListType.HISTORY)
				{
					// History lists hide the per-train status header.
					railView.findViewById(R.id.statusHeader).setVisibility(View.GONE);
				}
				else
				{
					railView.findViewById(R.id.statusHeader).setVisibility(View.VISIBLE);
					TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext),
							(ViewGroup) railView);
					final ImageView notesIcon = (ImageView) railView.findViewById(R.id.notesIcon);
					final TextView notesCountText = (TextView) railView.findViewById(R.id.notesCount);

					// The trip's notes count is shown only on the row at position 0, and only when
					// positive.
					final int notesCount = NotesUtil.getTripNotesCount(mContext, trip);

					// display notes only on the first list item
					if (position == 0 && notesCount > 0)
					{
						notesIcon.setVisibility(View.VISIBLE);
						notesCountText.setText(String.valueOf(notesCount));
						notesCountText.setVisibility(View.VISIBLE);
					}
				}

				TimeTextView departureTimeTv = (TimeTextView) railView.findViewById(R.id.departureTime);
				departureTimeTv.setText(departureDate);

				String departureName = XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train);
				TextView departureNameTv = (TextView) railView.findViewById(R.id.departureName);
				departureNameTv.setText(departureName);

				// A next-day hint is shown when TripsUtil.isArrivalDay is true for the train's
				// departure and arrival; otherwise the view is hidden.
				if (TripsUtil.isArrivalDay(train.getDeparture().getDateTime(), train.getArrival().getDateTime()))
				{
					((TextView) railView.findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(
							mContext, train.getDeparture().getDateTime(), train.getArrival().getDateTime()));
					railView.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
				}
				else
				{
					railView.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
				}

				// departure track:
				if (train.getDeparture().getTrack() != null)
				{
					// Track text is the localized TRAIN_TRACK string, a space and the track value.
					// Without a track, the view is made INVISIBLE, so the columns stay aligned.
					String departureTrack = mContext.getString(R.string.TRAIN_TRACK) + " "
							+ train.getDeparture().getTrack();
					TextView departureTrackTv = (TextView) railView.findViewById(R.id.departureInfo);
					departureTrackTv.setText(departureTrack);
				}
				else
				{
					railView.findViewById(R.id.departureInfo).setVisibility(View.INVISIBLE);
				}

				// Arrival
				Date arrivalDate = train.getArrival().getDateTime();
				TimeTextView arrivalTimeTv = (TimeTextView) railView.findViewById(R.id.arrivalTime);

				// Arrival track
				if (train.getArrival().getTrack() != null)
				{
					// Arrival track follows the same rule as the departure track.
					String arrivalTrack = mContext.getString(R.string.TRAIN_TRACK) + " "
							+ train.getArrival().getTrack();
					TextView arrivalTrackTv = (TextView) railView.findViewById(R.id.arrivalInfo);
					arrivalTrackTv.setText(arrivalTrack);
				}
				else
				{
					railView.findViewById(R.id.arrivalInfo).setVisibility(View.INVISIBLE);
				}

				// If setting the arrival time throws, only the arrival time is hidden and the rest
				// of the train row is still built.
				try
				{
					arrivalTimeTv.setText(arrivalDate);
				}
				catch (Exception e)
				{
					arrivalTimeTv.setVisibility(View.INVISIBLE);
				}

				String arrivalName = XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train);
				TextView arrivalNameTv = (TextView) railView.findViewById(R.id.arrivalName);
				arrivalNameTv.setText(arrivalName);

				// Each train row is added to the container after it is filled.
				railsListView.addView(railView);
			}

		}
		else if (segment.ifCloudService())
		{
			// Cloud service row: the delivery date goes into the departureTime view, followed by
			// the name and description. The status header is filled after the branch chain.
			subView = appCloudSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.VISIBLE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CloudServiceSegmentType appCloudSegment = segment.getCloudService();

			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext),
					(ViewGroup) appCloudSubView);

			Date deliveryDate = appCloudSegment.getDeliveryDate();
			((TimeTextView) appCloudSubView.findViewById(R.id.departureTime)).setText(deliveryDate);

			((TextView) appCloudSubView.findViewById(R.id.appcloud_name)).setText(appCloudSegment.getName());
			((TextView) appCloudSubView.findViewById(R.id.appcloud_description)).setText(appCloudSegment
					.getDescription());

		}
		else if (segment.ifCtwCar())
		{
			// Ctw car row: the icon depends on TripsUtil.isCtwMyDriver for this segment and trip.
			// The text is one line: pickup time, pickup place, ARROW, drop-off time, drop-off
			// place.
			subView = ctwCarSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.VISIBLE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CtwCarSegmentType ctwCarSegment = segment.getCtwCar();

			if (TripsUtil.isCtwMyDriver(segment, trip))
			{
				((ImageView) ctwCarSubView.findViewById(R.id.booking_type_img))
						.setImageResource(R.drawable.booking_type_ctw_my_driver);
			}
			else
			{
				((ImageView) ctwCarSubView.findViewById(R.id.booking_type_img))
						.setImageResource(R.drawable.booking_type_ctw_car);
			}

			final Sentence sentence = new Sentence();
			sentence.addWord(TripsUtil.getCtwCarPickupDate(segment.getCtwCar(),
					mContext.getTripDetailsTimeFormat()));

			// Place choice: the airport name if there is an airport, otherwise the station place
			// name when one exists; otherwise no place word is added.
			if (ctwCarSegment.getPickUp().getAirport() != null)
			{
				sentence.addWord(ctwCarSegment.getPickUp().getAirport().getName());
			}
			else if (ctwCarSegment.getPickUp().getStationPlaceType() != null)
			{
				sentence.addWord(ctwCarSegment.getPickUp().getStationPlaceType().getName());
			}
			else if (ctwCarSegment.getPickUp().getStationPlaceType() != null
					&& ctwCarSegment.getPickUp().getStationPlaceType().getAddress() != null)
			{
				sentence.addWord(ctwCarSegment.getPickUp().getStationPlaceType().getAddress().getStreet());
				sentence.addWord(ctwCarSegment.getPickUp().getStationPlaceType().getAddress().getCity(), COMMA);
			}

			sentence.addWord(ARROW);

			sentence.addWord(TripsUtil.getCtwCarDropOffDate(segment.getCtwCar(),
					mContext.getTripDetailsTimeFormat()));

			if (ctwCarSegment.getDropOff().getAirport() != null)
			{
				sentence.addWord(ctwCarSegment.getDropOff().getAirport().getName());
			}
			else if (ctwCarSegment.getDropOff().getStationPlaceType() != null)
			{
				sentence.addWord(ctwCarSegment.getDropOff().getStationPlaceType().getName());
			}
			else if (ctwCarSegment.getDropOff().getStationPlaceType() != null
					&& ctwCarSegment.getDropOff().getStationPlaceType().getAddress() != null)
			{
				sentence.addWord(ctwCarSegment.getDropOff().getStationPlaceType().getAddress().getStreet());
				sentence.addWord(ctwCarSegment.getDropOff().getStationPlaceType().getAddress().getCity(), COMMA);
			}

			// drop-off on another day: append its date
			if (!TripsUtil.areDatesInTheSameDay(segment.getCtwCar().getPickUp().getDateTime(), segment
					.getCtwCar().getDropOff().getDateTime()))
			{
				sentence.addWord(LEFT_BRACKET + mContext.getString(R.string.on_in_front_date) + SPACE
						+ TripsUtil.getCtwCarDropOffDate(segment.getCtwCar(), mContext.longDateFormat)
						+ RIGHT_BRACKET);
			}

			((TextView) ctwCarSubView.findViewById(R.id.ctw_car_location_information_text)).setText(sentence
					.toString());

		}
		else if (segment.ifCtwFlight())
		{
			// Ctw flight row: each part is added only when its data exists. The departure part is
			// checked for null before use; the arrival part is used directly.
			subView = ctwAirSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.VISIBLE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CtwFlightSegmentType ctwFlightSegment = segment.getCtwFlight();

			final Sentence sentence = new Sentence();

			if (ctwFlightSegment.getDeparture() != null && ctwFlightSegment.getDeparture().getDateTime() != null)
			{
				sentence.addWord(TripsUtil.getCtwFlightDate(ctwFlightSegment,
						mContext.getTripDetailsTimeFormat()));
			}

			if (ctwFlightSegment.getDeparture() != null && ctwFlightSegment.getDeparture().getLocation() != null)
			{
				sentence.addWord(ctwFlightSegment.getDeparture().getLocation().getName());
				// The IATA code follows the location name in brackets, built as "(" + code + ")".
				sentence.addWord(LEFT_BRACKET + ctwFlightSegment.getDeparture().getLocation().getIataCode()
						+ RIGHT_BRACKET);
			}

			sentence.addWord(ARROW);

			if (ctwFlightSegment.getArrival().getDateTime() != null)
			{
				sentence.addWord(TripsUtil.getCtwEndPointDate(ctwFlightSegment.getArrival(),
						mContext.getTripDetailsTimeFormat()));
			}

			if (ctwFlightSegment.getArrival().getLocation() != null)
			{
				sentence.addWord(ctwFlightSegment.getArrival().getLocation().getName());
				sentence.addWord(LEFT_BRACKET + ctwFlightSegment.getArrival().getLocation().getIataCode()
						+ RIGHT_BRACKET);
			}

			((TextView) ctwAirSubView.findViewById(R.id.ctw_air_information_location_text)).setText(sentence
					.toString());

		}
		else if (segment.ifCtwHotel())
		{
			// Ctw hotel row: the place name if there is a place, otherwise the location name. The
			// nights text comes from TripsUtil.getCtwHotelSegmentNights.
			subView = ctwHotelSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);

			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.VISIBLE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.GONE);

			CtwHotelSegmentType ctwHotelSegment = segment.getCtwHotel();

			final Sentence sentence = new Sentence();

			if (ctwHotelSegment.getPlace() != null)
			{
				sentence.addWord(ctwHotelSegment.getPlace().getName());
			}
			else
			{
				sentence.addWord(ctwHotelSegment.getLocation().getName());
			}

			((TextView) ctwHotelSubView.findViewById(R.id.ctw_hotel_name)).setText(sentence.toString());

			((TextView) ctwHotelSubView.findViewById(R.id.ctw_hotel_nights)).setText(TripsUtil
					.getCtwHotelSegmentNights(ctwHotelSegment, mContext));

		}
		else if (segment.ifCtwRail())
		{
			// Ctw rail row: the departure time, then the location name or, without a location
			// object, the location string; then ARROW and the same pattern for arrival.
			subView = ctwRailSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);
			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.VISIBLE);
			ctwOtherSubView.setVisibility(View.GONE);

			CtwRailSegmentType ctwRailSegment = segment.getCtwRail();

			final Sentence sentence = new Sentence();

			if (ctwRailSegment.getDeparture().getDateTime() != null)
			{
				sentence.addWord(TripsUtil
						.getCtwRailDate(ctwRailSegment, mContext.getTripDetailsTimeFormat()));
			}

			if (ctwRailSegment.getDeparture().getLocation() != null)
			{
				sentence.addWord(ctwRailSegment.getDeparture().getLocation().getName());
			}
			else
			{
				sentence.addWord(ctwRailSegment.getDeparture().getLocationString());
			}

			sentence.addWord(ARROW);

			if (ctwRailSegment.getArrival().getDateTime() != null)
			{
				sentence.addWord(TripsUtil
						.getCtwEndPointDate(ctwRailSegment.getArrival(), mContext.getTripDetailsTimeFormat()));
			}

			if (ctwRailSegment.getArrival().getLocation() != null)
			{
				sentence.addWord(ctwRailSegment.getArrival().getLocation().getName());
			}
			else
			{
				sentence.addWord(ctwRailSegment.getArrival().getLocationString());
			}

			((TextView) ctwRailSubView.findViewById(R.id.ctw_rail_location_information_text)).setText(sentence
					.toString());

		}
		else if (segment.ifCtwOther())
		{
			// Ctw other row: origin, ARROW, destination. The last date is added in brackets, in
			// the trip details date format, when the first and last dates fall on different days.
			subView = ctwOtherSubView;

			airSubView.setVisibility(View.GONE);
			carSubView.setVisibility(View.GONE);
			hotelSubView.setVisibility(View.GONE);
			railSubView.setVisibility(View.GONE);
			myDriverSubView.setVisibility(View.GONE);
			appCloudSubView.setVisibility(View.GONE);
			ctwAirSubView.setVisibility(View.GONE);
			ctwCarSubView.setVisibility(View.GONE);
			ctwHotelSubView.setVisibility(View.GONE);
			ctwRailSubView.setVisibility(View.GONE);
			ctwOtherSubView.setVisibility(View.VISIBLE);

			CtwOtherSegmentType ctwOtherSegment = segment.getCtwOther();

			final Sentence sentence = new Sentence();

			sentence.addWord(ctwOtherSegment.getOrigin());
			sentence.addWord(ARROW);
			sentence.addWord(ctwOtherSegment.getDestination());

			if (!TripsUtil.areDatesInTheSameDay(ctwOtherSegment.getFirstDate(), ctwOtherSegment.getLastDate()))
			{
				sentence.addWord(LEFT_BRACKET
						+ TripsUtil.getCtwOtherLastDate(ctwOtherSegment, mContext.getTripDetailsDateFormat())
						+ RIGHT_BRACKET);
			}

			((TextView) ctwOtherSubView.findViewById(R.id.ctw_other_location_information_text)).setText(sentence
					.toString());
		}

		// mark segments of history trips
		if (mSegmentList.isHistoryTrip())
		{
			// Every segment of a history trip gets the disabled overlay. Its colour is chosen next
			// from the segment's start date.
			view.findViewById(R.id.disabled).setVisibility(View.VISIBLE);

			// A start date later than now selects evnelixCancelledColor. A past, present or null
			// start date selects evnelixDisabledColor.
			final ZoneDate startDate = XmlTripTypeSegment.getStartDate(segment);
			// comparing future trip dates with today
			if (startDate != null && startDate.compareTo(new Date()) > 0)
			{
				view.findViewById(R.id.disabled).setBackgroundColor(
						mContext.getResources().getColor(R.color.evnelixCancelledColor));
			}
			else
			{
				view.findViewById(R.id.disabled).setBackgroundColor(
						mContext.getResources().getColor(R.color.evnelixDisabledColor));
			}

		}

		// Flight and rail rows already filled their per-leg headers inside their loops. This block
		// fills the single header of the other kinds, and only when a branch matched, since
		// subView stays null otherwise.
		if (subView != null && !segment.ifAir() && !segment.ifRail())
		{
			View statusHeader = subView.findViewById(R.id.statusHeader);

			if (getListType() == ListType.HISTORY)
			{
				statusHeader.setVisibility(View.GONE);
			}
			else
			{
				statusHeader.setVisibility(View.VISIBLE);
				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext),
						(ViewGroup) statusHeader);

				// Date
				DateTextView date = (DateTextView) statusHeader.findViewById(R.id.segmentDate);

				// The start date is formatted with the activity's long date format. A null start
				// date sets empty text so that a recycled header shows no old date.
				final ZoneDate segmentDate = XmlTripTypeSegment.getStartDate(segment);

				if (segmentDate != null)
				{
					date.setText(mContext.longDateFormat.format(segmentDate));
				}
				else
				{
					date.setText("");
				}

				TextView approvalStatus = (TextView) statusHeader.findViewById(R.id.approvalStatus);

				// Approval shown with the same rule as in the flight and rail rows.
				if (trip.getApproval() == null)
				{
					approvalStatus.setVisibility(View.INVISIBLE);
				}
				else
				{
					if (segment.ifCloudService())
					{
						approvalStatus.setText(new CloudServiceStatusDecorator(segment.getCloudService().getStatus())
								.decorate(mContext));
					}
					else
					{
						final TripTypeStatus status = trip.getApproval().getStatus();
						approvalStatus.setText(status.toString());
					}
				}

				final ImageView notesIcon = (ImageView) statusHeader.findViewById(R.id.notesIcon);
				final TextView notesCountText = (TextView) statusHeader.findViewById(R.id.notesCount);

				// Notes count for the trip, shown only on position 0 when positive.
				final int notesCount = NotesUtil.getTripNotesCount(mContext, trip);

				// display notes only on the first list item
				if (position == 0 && notesCount > 0)
				{
					notesIcon.setVisibility(View.VISIBLE);
					notesCountText.setText(String.valueOf(notesCount));
					notesCountText.setVisibility(View.VISIBLE);
				}
			}

		}

		// action mode is active so need to change item color
		if (mContext.mActionMode != null)
		{
			// While action mode is active, each row's background is set from whether its segment
			// id is among the selected items. Outside action mode the background is left as it is.
			if (mContext.selectedItems.contains(segment.getId()))
			{
				view.findViewById(R.id.item).setBackgroundResource(R.drawable.list_selector_background_pressed);
			}
			else
			{
				view.findViewById(R.id.item).setBackgroundResource(R.drawable.list_selector_background);
			}
		}

		return view;
	}

	/**
	 * Sets text only for non-null data: a String goes to TextView.setText, a Date goes to
	 * DateTimeTextView.setText, and any other type is ignored. Exceptions are caught and dropped,
	 * such as the ClassCastException raised when a Date targets a view that is not a
	 * DateTimeTextView; the view then keeps its previous text.
	 */
	public <T> void setText(View view, int id, T data)
	{

		if (data != null)
		{
			TextView textView = (TextView) view.findViewById(id);
			try
			{
				if (data instanceof String)
				{
					textView.setText((String) data);
				}

				if (data instanceof Date)
				{
					((DateTimeTextView) textView).setText((Date) data);
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Mode of the list: HISTORY hides the status headers, and TRIPS shows them with date, approval
	 * and notes.
	 */
	public static enum ListType
	{
		HISTORY,
		TRIPS
	}

}
