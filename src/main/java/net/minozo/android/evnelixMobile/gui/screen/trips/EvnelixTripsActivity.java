/*
 * Shows the user's bookings in one of two swipeable pagers: one page per trip, or one page per
 * travel day. The controller supplies the trip data, which displayResults sorts by start date and
 * filters before building whichever pager the action-bar list selects. Past trips are marked as
 * history, and their air segments are sent to the flight-status service to be unsubscribed. Both
 * pagers share the "first active page" index, the "go to booking" and cancel menu items, and a
 * title-strip highlight. A contextual action mode lets the user select segments and email their
 * details.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.evnelix.pns.garleno.FlightStatService;
import net.evnelix.pns.garleno.PastFlightsWrapper;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.trip.TripDisplayMode;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.CustomFontArrayAdapter;
import net.minozo.android.evnelixMobile.gui.common.view.PagingLayout;
import net.minozo.android.evnelixMobile.gui.screen.cancellation.TripCancellationFragment;

/**
 * Screen listing the user's bookings either grouped per trip (nav item 0) or per travel day (nav
 * item 1); the chosen mode is persisted in EvnelixOptions and restored on next launch.
 */
public class EvnelixTripsActivity extends BaseEvnelixControllerActivity
		implements ActionBar.OnNavigationListener, TripCancellationFragment.OnCancelReservationsListener {

	/**
	 * Request code for the email chooser; onActivityResult checks for it and closes the contextual
	 * action mode when the chooser returns.
	 */
	public static final int EMAIL_CODE = 10;
	/**
	 * Bundle key that keeps the selected action-bar list index across recreation.
	 */
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

	/**
	 * Indices into the R.array.trips_menu navigation list; changeView treats 0 as the per-trip
	 * mode and any other value as the per-day mode.
	 */
	private static final int TRIPS = 0;
	private static final int SEGMENTS = 1;

	private LinearLayout mTripsLayout;
	private LinearLayout mSegmentsLayout;

	private ViewPager mTripsViewPager;
	private ViewPager mHistoryViewPager;

	private PagingLayout mTripsPagingLayout;
	private PagingLayout mHistoryPagingLayout;	

	/**
	 * Trips and segments classed as history by the last displayResults call; both builders use
	 * List.contains on these to mark pages as past.
	 */
	private List<TripType> mHistoryTrips = new ArrayList<TripType>();
	private List<TripTypeSegment> mHistorySegments = new ArrayList<TripTypeSegment>();
	
	/**
	 * Sorted and filtered trips that both screens are built from; while it is null, changing the
	 * navigation item builds nothing.
	 */
	private TripType[] mTrips;

	/**
	 * Default colour of the title strip's third child, read when a pager is built and restored
	 * whenever that title is not the first active one.
	 */
	private int defaultPagerThirdTitleColor;

	/**
	 * Body view saved by copyBodyView, so that Back can restore it after an error screen has
	 * replaced the content.
	 */
	private View bodyView;
	View container;
	protected Format dateFormat;
	protected Format dayOfWeekFormat;
	protected Format longDateFormat;
	/**
	 * Booking code of the first non-history trip page; the trips title strip is highlighted when
	 * it shows this text.
	 */
	private String firstActiveTripCode;
	/**
	 * Index of the first non-history trip page; the pager opens there, and "go to booking" returns
	 * there.
	 */
	private int activeTripPageNumber = 0;

	private String firstActiveSegmentDate;
	private int activeSegmentPageNumber = 0;

	protected MenuItem itemCancelTrips;
	protected MenuItem itemGoToBooking;
	/**
	 * Maps a segment id to its trip; used to find the traveler for email text, with the "return"
	 * prefix of synthesized car segments stripped first.
	 */
	private Map<String, TripType> segmentToTripMap;
	/**
	 * Ids of the segments currently chosen in the action mode; each id appears at most once
	 * because addToSelectedItems toggles it.
	 */
	protected List<String> selectedItems = new ArrayList<String>();
	/**
	 * Every list that has opened an action mode, so that onDestroyActionMode can reset the row
	 * backgrounds in all of them.
	 */
	protected List<AdapterView<?>> parentList = new ArrayList<AdapterView<?>>();
	private final Controller controller;
	protected ActionMode mActionMode;

	protected TripType[] getTrips() {
		return mTrips;
	}

	protected void setTrips(TripType[] trips) {
		mTrips = trips;
	}

	/**
	 * The Controller is handed to the base class, then cast back from getController so this class
	 * can call its trip-specific methods.
	 */
	public EvnelixTripsActivity() {
		super(new Controller());
		this.controller = (Controller) getController();
	}

	public Map<String, TripType> getSegmentToTripMap() {
		return segmentToTripMap;
	}

	public void setSegmentToTripMap(Map<String, TripType> segmentToTripMap) {
		this.segmentToTripMap = segmentToTripMap;
	}

	/**
	 * Toggles membership: a second tap on the same segment id removes it from the selection
	 * instead of adding a duplicate.
	 */
	protected void addToSelectedItems(String selectedId) {
		if (selectedItems.contains(selectedId)) {
			selectedItems.remove(selectedId);
		} else {
			selectedItems.add(selectedId);
		}
	}

	/**
	 * Registers each list once, so row backgrounds are not reset twice when the action mode ends.
	 */
	public void addParent(AdapterView<?> parent) {
		if (!parentList.contains(parent)) {
			parentList.add(parent);
		}
	}

	/**
	 * Wraps each reservation id in a request object, keeping the list order, and passes them to
	 * the controller; an empty list produces an empty array.
	 */
	@Override
	public void cancelTripReservations(String tripId,
			List<String> reservationIdList) {
		CancelTripCompleteRequestTypeCancelReservation[] reservations = new CancelTripCompleteRequestTypeCancelReservation[reservationIdList
				.size()];
		CancelTripCompleteRequestTypeCancelReservation reservation = null;
		for (int i = 0; i < reservationIdList.size(); i++) {
			reservation = new CancelTripCompleteRequestTypeCancelReservation();
			reservation.setId(reservationIdList.get(i));
			reservations[i] = reservation;
		}
		((Controller) this.getController()).completeCancelTrip(tripId,
				reservations);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the email chooser's return ends the action mode, whatever its result code; other
		// request codes are ignored here.
		if (requestCode == EMAIL_CODE && mActionMode != null) {
			mActionMode.finish();
			mActionMode = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate inflates any views; a light trips colour
		// gets the dark theme variant so its text stays readable.
		if (ColorUtil.isColorLight(ColorUtil
				.getColor(this, SystemSettingsResponseTypeType.TRIPS))) {
			setTheme(R.style.evnelixGreenThemeDark);
		}
		super.onCreate(savedInstanceState);
		// Formats follow the device locale; "dd MMM" also serves as the key that groups segments
		// into days in createSegmentsScreen.
		dateFormat = new SimpleDateFormat("dd MMM", getResources()
				.getConfiguration().locale);
		longDateFormat = new SimpleDateFormat("dd MMM yyyy", getResources()
				.getConfiguration().locale);
		dayOfWeekFormat = new SimpleDateFormat("EEE", getResources()
				.getConfiguration().locale);
		// The container is inflated without attaching it, and it becomes the body view; its custom
		// typeface is applied before it is shown.
		container = LayoutInflater.from(this).inflate(
				R.layout.fragment_container, getContentView(), false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(
				this), (ViewGroup) container);
		setBodyView(container);
		// These lookups only work after setBodyView has placed the container in the activity's
		// view hierarchy.
		mTripsLayout = (LinearLayout) findViewById(R.id.trips_view);
		mSegmentsLayout = (LinearLayout) findViewById(R.id.segments_view);
		enableHomeAsUp();
		initActionBarNavigation();
		setActionbarColors(ColorUtil.getColor(this,
				SystemSettingsResponseTypeType.TRIPS));
		// Loading is started last, after both layouts and the navigation exist, so the results
		// have somewhere to be displayed.
		controller.loadSegments();
	}

	public void initActionBarNavigation() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setNavigationMode(
					ActionBar.NAVIGATION_MODE_LIST);
			// The list entries are tinted with the trips colour; this activity receives the
			// selections through onNavigationItemSelected.
			getSupportActionBar().setListNavigationCallbacks(
					new CustomFontArrayAdapter(this, getResources()
							.getTextArray(R.array.trips_menu), ColorUtil
							.getColor(this,
									SystemSettingsResponseTypeType.TRIPS)),
					this);
		}
		// Runs even without an action bar; navigate then calls getSupportActionBar directly to
		// select an item.
		navigate();
	}

	/**
	 * Selects the navigation item that matches the stored display mode; any mode other than
	 * DISPLAY_BY_TRIPS selects the per-day list.
	 */
	private void navigate() {
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		if (TripDisplayMode.DISPLAY_BY_TRIPS.equals(options
				.getTripDisplayMode())) { // by trips
			getSupportActionBar().setSelectedNavigationItem(TRIPS);
		} else { // by segments
			getSupportActionBar().setSelectedNavigationItem(SEGMENTS);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the navigation index saved by onSaveInstanceState, overriding the mode that
		// navigate picked from the stored options.
		if (getSupportActionBar() != null
				&& savedInstanceState
						.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
			getSupportActionBar()
					.setSelectedNavigationItem(
							savedInstanceState
									.getInt(STATE_SELECTED_NAVIGATION_ITEM));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (getSupportActionBar() != null) {
			outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getSupportActionBar()
					.getSelectedNavigationIndex());
		}
	}

	/**
	 * Uses the controller's cached response if it has one; otherwise it asks the controller to
	 * update the trips and shows the no-data error meanwhile.
	 */
	public void loadTrips() {
		RemoteApplication remoteApplication = ((Controller) getController())
				.getRemoteApplication(((Controller) getController())
						.getPopulateTrips());
		if (remoteApplication == null) {
			((Controller) getController()).updateTrips(true);
			setNoActualData();
		} else {
			displayResults(remoteApplication);
		}
	}

	/**
	 * Walks response, then trips response, then trip array, treating a null at any level as "no
	 * bookings"; a valid array is sorted, split into history, filtered and shown in the stored
	 * mode.
	 */
	public void displayResults(RemoteApplication remoteApplication) {
		TripType[] trips = null;
		ResponseType responseType = null;
		showCancelButton = false;
		if (remoteApplication.ifResponse()) {
			responseType = remoteApplication.getResponse();
		}
		TripsResponseType tripsResponseType = null;
		if (responseType == null) {
			tripsResponseType = null;
		} else if (responseType.ifTrips()) {
			tripsResponseType = responseType.getTrips();
		}
		if (tripsResponseType != null) {
			trips = tripsResponseType.getTrips();
		}
		if (trips != null) {
			List<TripType> tripList = Arrays.asList(trips);
			// Orders trips by start date; a null trip or a missing date makes the comparison 0, so
			// such trips count as equal to any other trip.
			Collections.sort(tripList, new Comparator<TripType>() {
				@Override
				public int compare(TripType lhs, TripType rhs) {
					int result = 0;
					if (lhs != null && rhs != null) {
						Date lDate = XmlTripType.getTripStartDate(lhs);
						Date rDate = XmlTripType.getTripStartDate(rhs);
						if (lDate != null && rDate != null) {
							result = lDate.compareTo(rDate);
						}
					}
					return result;
				}
			});
			// Arrays.asList is backed by the original array, so the sort already reordered trips
			// in place.
			trips = tripList.toArray(new TripType[0]);
			trips = (TripType[]) trips;

			EvnelixOptions options = EvnelixOptions
					.retrieve(this);

			// history trips and their segments; past flights get unsubscribed
			TripType[] historyTrips = ((Controller) getController()).getHistoryTrips();
			// The history lists are replaced only when the fixed array is non-empty; otherwise the
			// lists from an earlier call stay in place.
			TripType[] fixedHistoryTrips = TripsUtil.fixCancelledHistoryTrips(historyTrips, trips);
			if (fixedHistoryTrips != null && fixedHistoryTrips.length > 0) {
				mHistoryTrips = Arrays.asList(fixedHistoryTrips);
				mHistorySegments = XmlTripType.getSortedSegments(fixedHistoryTrips);
				unsubscribePastFlights(mHistorySegments);
			}

			// mTrips is set to the filtered array before the empty check, so navigation works on
			// the same set that is displayed.
			trips = TripsUtil.getNoCloudServiceTrips(trips);
			mTrips = trips;
			if (trips != null && trips.length > 0) {
				// When past bookings are hidden and every trip is in mHistoryTrips, nothing would
				// be shown, so the empty message is used instead of the pagers.
				if (!options.getShowPastBookings() && !hasNoHistoryTrips(trips)) {
					setNoBookings();
				} else {
					setBodyView(container);
					segmentToTripMap = XmlTripType.getSegmentToTripMap(trips);
					changeView(options.getTripDisplayMode()
							.getType());
				}
			} else {
				setNoBookings();
			}
		} else {
			setNoBookings();
		}
	}

	/**
	 * Returns true as soon as the loop has seen at least one trip that is not in mHistoryTrips,
	 * which means something remains to show while past bookings are hidden.
	 */
	private boolean hasNoHistoryTrips(TripType[] trips) {
		boolean result = false;
		for (TripType trip : trips) {
			if (!mHistoryTrips.contains(trip)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Used when no cached data exists yet: it shows an error with the empty-bookings image and
	 * hides the cancel item.
	 */
	protected void setNoActualData() {
		String message = getResources().getString(R.string.NO_ACTUAL_DATA);
		setError(message, R.drawable.empty_my_bookings);
		clearFlags();
		hideCancelIcon();
	}

	/**
	 * Shows an info message rather than an error, and saves the current body view when no flag is
	 * set, so that Back can restore it later.
	 */
	protected void setNoBookings() {
		String message = getResources().getString(R.string.TRIP_NO_BOOKINGS);
		setInfo(message, R.drawable.empty_my_bookings);
		clearFlags();
		copyBodyView();
		hideCancelIcon();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// A light trips colour selects the dark menu variant, matching the theme choice in
		// onCreate.
		if (ColorUtil.isColorLight(ColorUtil
				.getColor(this, SystemSettingsResponseTypeType.TRIPS))) {
			getMenuInflater().inflate(R.menu.bookings_menu_dark, menu);
		} else {
			getMenuInflater().inflate(R.menu.bookings_menu, menu);
		}
		// Both items start hidden; page-change listeners and createTripsScreen show them only when
		// they apply to the current page.
		itemGoToBooking = menu.findItem(R.id.go_to_booking);
		itemGoToBooking.setVisible(false);
		itemCancelTrips = menu.findItem(R.id.cancel_trip);
		hideCancelIcon();
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Runs each time the menu is prepared, so the base class's cancel button stays removed on
		// this screen.
		removeCancelButton();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		// This branch leaves the base class's result unchanged, unlike the branches below, which
		// report the item as handled.
		if (item.getItemId() == R.id.call) {
			openContactsScreen(true, false);
		}
		if (item.getItemId() == R.id.refresh) {
			((Controller) getController()).refreshTrips();
			result = true;
		} else if (item.getItemId() == R.id.go_to_booking) {
			moveToActivePage();
			itemGoToBooking.setVisible(false);
			result = true;
		} else if (item.getItemId() == R.id.cancel_trip) {
			// The trip to cancel is the one on the current page of the trips pager; a page without
			// a trip id does not start cancellation.
			String tripId = ((TripsTripPageAdapter) mTripsViewPager.getAdapter())
					.getCurrentTripId(mTripsViewPager.getCurrentItem());
			if (tripId != null) {
				((Controller) getController()).startCancelTrip(tripId);
			}
			result = true;
		}
		return result;
	}

	/**
	 * A null message falls back to the exception's toString, so the error screen never gets null
	 * text.
	 */
	public void showErrorEx(EvnelixException exception) {
		if (exception.getMessage() == null) {
			setError(exception.toString(), R.drawable.empty_my_bookings);
		} else {
			setError(exception.getMessage(), R.drawable.empty_my_bookings);
		}
		hideCancelIcon();
	}

	@Override
	public void onBackPressed() {
		// While an error is showing, Back restores the saved body view instead of leaving the
		// activity.
		if (isErrorFlag() && bodyView != null) {
			setBodyView(bodyView);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Saves the body only when no flag is set, so an error or info screen is never saved as the
	 * view Back returns to.
	 */
	public void copyBodyView() {
		if (!hasFlag()) {
			bodyView = getBodyView();
		}
	}

	/**
	 * Builds one page per trip, hiding empty trips and, unless past bookings are enabled, history
	 * trips; it then aligns the page with the per-day pager and sets the cancel item's visibility.
	 */
	protected void createTripsScreen(TripType[] trips) {
		EvnelixOptions options = EvnelixOptions
				.retrieve(this);
		if (mTripsLayout != null) {
			TypeFaceUtil.setTypeFace(
					EvnelixMobileApplication.getCustomTypeface(this),
					mTripsLayout);
			mTripsViewPager = (ViewPager) mTripsLayout.findViewById(R.id.pager);
			List<TripPagerData> tripsSegments = new ArrayList<TripPagerData>();
			for (int i = 0; i < trips.length; i++) {
				// Segments pass through fixCarSegments first, so a car rental appears as both a
				// pick-up entry and a return entry on the trip page.
				TripPagerData tripPagerData = new TripPagerData(
						fixCarSegments(Arrays.asList(trips[i].getSegments())));
				if (tripPagerData.size() > 0) {
					// A trip is kept if it is not history, or if it is history and the options
					// allow past bookings; the history flag then drives page styling.
					boolean isHistoryTrip = mHistoryTrips.contains(trips[i]);
					if (isHistoryTrip == false
							|| (isHistoryTrip && options.getShowPastBookings())) {
						tripPagerData
								.setHistoryTrip(mHistoryTrips.contains(trips[i]));
						tripsSegments.add(tripPagerData);
					}
				}
			}
			mTripsViewPager.setAdapter(new TripsTripPageAdapter(this, tripsSegments,
					trips));
			mTripsPagingLayout = (PagingLayout) mTripsLayout
					.findViewById(R.id.paging);
			// The paging indicator always starts at index 0, even when the pager is moved to
			// another page below.
			mTripsPagingLayout.initPager(mTripsViewPager.getAdapter().getCount(), 0);
			// This call also sets activeTripPageNumber, which the setCurrentItem calls below rely
			// on.
			firstActiveTripCode = getFirstActiveCode(tripsSegments);
			defaultPagerThirdTitleColor = getThirdTitleTextColor();
			setThirdTitleTextColor(defaultPagerThirdTitleColor);
			mTripsViewPager.setOnPageChangeListener(new OnTripsPageChangeListener());
			// If the per-day pager was built before, the trips pager jumps to the trip holding the
			// first segment of the day on screen, with activeTripPageNumber as the fallback.
			if (mHistoryViewPager != null) {
				TripPagerData tripSegments = ((TripsHistoryPageAdapter) mHistoryViewPager
						.getAdapter())
						.getSegmentsOnPosition(mHistoryViewPager.getCurrentItem());
				if (tripSegments != null) {
					int pos = ((TripsTripPageAdapter) mTripsViewPager
							.getAdapter()).getPositionOfSegment(
							tripSegments.get(0), activeTripPageNumber);
					mTripsViewPager.setCurrentItem(pos, true);
				}
			} else {
				mTripsViewPager.setCurrentItem(activeTripPageNumber);
			}
			// Cancel is shown only if this page's trip can be cancelled and the controller allows
			// cancellations at all.
			if (itemCancelTrips != null) {
				itemCancelTrips
						.setVisible(((TripsTripPageAdapter) mTripsViewPager
								.getAdapter()).canCancelTrip(mTripsViewPager
								.getCurrentItem())
								&& ((Controller) getController())
										.canCancelBookings());
			}
		}
	}

	/**
	 * Returns a new list: each car segment that is not XmlTripType.isMyDriver is marked as a
	 * pick-up and followed by a copied return entry; cloud-service segments are dropped, while car
	 * segments are kept.
	 */
	private List<TripTypeSegment> fixCarSegments(List<TripTypeSegment> segments) {
		List<TripTypeSegment> result = new ArrayList<TripTypeSegment>();
		for (int i = 0; i < segments.size(); i++) {
			TripTypeSegment segment = segments.get(i);
			if (segment.ifCar() && !XmlTripType.isMyDriver(segment.getCar())) {
				// This sets the flag on the original segment object, not on a copy.
				segment.getCar().setIsPickUp(true);
				result.add(segment);

				CarSegmentType returnCarSegment = new CarSegmentType();
				returnCarSegment.setCarCompany(segment.getCar().getCarCompany());
				returnCarSegment.setCarDescription(segment.getCar()
						.getCarDescription());
				returnCarSegment.setSpecialEquipments(segment.getCar()
						.getSpecialEquipments());
				returnCarSegment.setCarRate(segment.getCar().getCarRate());
				returnCarSegment.setPickUp(segment.getCar().getPickUp());
				returnCarSegment.setDropOff(segment.getCar().getDropOff());
				returnCarSegment.setFrequentFlyerCard(segment.getCar()
						.getFrequentFlyerCard());
				returnCarSegment
						.setCarMembershipCard(segment.getCar().getCarMembershipCard());
				returnCarSegment.setConfirmation(segment.getCar().getConfirmation());
				returnCarSegment.setOnRequest(segment.getCar().getOnRequest());
				returnCarSegment.setIsPickUp(false);

				TripTypeSegment returnSegment = new TripTypeSegment();
				returnSegment.setCar(returnCarSegment);
				returnSegment.setTravelerRemark(segment.getTravelerRemark());
				// Example: a car segment with id "C7" yields a return entry "returnC7";
				// ActionBarCallBack removes "return" to look up the trip again.
				returnSegment.setId("return" + segment.getId());
				returnSegment.setReservationID(segment.getReservationID());
				returnSegment.setBookingCode(segment.getBookingCode());
				returnSegment.setTravelerIds(segment.getTravelerIds());
				returnSegment.setProviderIds(segment.getProviderIds());

				result.add(returnSegment);
			} else {
				// The cloud-service check happens only in this branch, so a car segment is never
				// dropped by it.
				if (!segment.ifCloudService()) {
					result.add(segment);
				}
			}
		}
		return result;
	}

	/**
	 * Groups the date-sorted segments of all trips into one page per formatted start day, leaving
	 * out history days unless past bookings are enabled, then picks the page to show.
	 */
	protected void createSegmentsScreen(TripType[] trips) {
		EvnelixOptions options = EvnelixOptions
				.retrieve(this);
		if (mSegmentsLayout != null) {
			TypeFaceUtil.setTypeFace(
					EvnelixMobileApplication.getCustomTypeface(this),
					mSegmentsLayout);
			mHistoryViewPager = (ViewPager) mSegmentsLayout
					.findViewById(R.id.pager);
			List<TripPagerData> historySegments = new ArrayList<TripPagerData>();
			List<TripTypeSegment> segments = XmlTripType.getSortedSegments(trips);
			ZoneDate date = null;
			ZoneDate currentDate = null;
			// The two placeholder strings differ, so the first segment always starts a new group,
			// even when it has no start date.
			String dateString = "dateString";
			String currentDateString = "currentDateString";
			TripPagerData tripPagerData = null;
			for (TripTypeSegment segment : segments) {
				date = XmlTripTypeSegment.getStartDate(segment);
				if (date != null) {
					dateString = dateFormat.format(date);
				}
				if (currentDate != null) {
					currentDateString = dateFormat.format(currentDate);
				}
				// Example: segments starting 03 Mar 10:00, 03 Mar 15:00 and 05 Mar give two pages,
				// [03 Mar: 2 segments] and [05 Mar: 1 segment].
				if (!dateString.equals(currentDateString)) {
					boolean isHistorySegment = mHistorySegments.contains(segment);
					if (isHistorySegment == false
							|| (isHistorySegment && options.getShowPastBookings())) {
						tripPagerData = new TripPagerData();
						tripPagerData.setHistoryTrip(isHistorySegment);
						historySegments.add(tripPagerData);
					}
					// A segment with no date leaves dateString at the previous value, so it joins
					// the current day's group.
					currentDate = date;
				}
				// Segments go to the latest created page; while no page exists yet, because
				// leading history days were hidden, they are dropped.
				if (tripPagerData != null) {
					tripPagerData.add(segment);
				}
			}
			mHistoryViewPager.setAdapter(new TripsHistoryPageAdapter(this,
					historySegments));
			mHistoryPagingLayout = (PagingLayout) mSegmentsLayout
					.findViewById(R.id.paging);
			mHistoryPagingLayout.initPager(mHistoryViewPager.getAdapter()
					.getCount(), 0);
			firstActiveSegmentDate = getFirstActiveDate(historySegments);
			defaultPagerThirdTitleColor = getThirdTitleTextColor();
			setThirdHistoryTitleTextColor(defaultPagerThirdTitleColor);
			mHistoryViewPager
					.setOnPageChangeListener(new OnHistoryPageChangeListener());
			// The starting page is the first active day, or the day that holds the first segment
			// of the trip page on screen when the trips pager was built; setHistoryOnBestDate can
			// still override it.
			int segmentPosition = activeSegmentPageNumber;
			if (mTripsViewPager != null) {
				TripPagerData tripSegments = ((TripsTripPageAdapter) mTripsViewPager
						.getAdapter())
						.getSegmentsOnPosition(mTripsViewPager.getCurrentItem());
				if (tripSegments != null) {
					int pos = ((TripsHistoryPageAdapter) mHistoryViewPager
							.getAdapter()).getPositionOfSegment(
							tripSegments.get(0), activeSegmentPageNumber);
					segmentPosition = pos;
				}
			}
			setHistoryOnBestDate(segmentPosition);
		}
	}

	/**
	 * Returns "EEE, dd MMM" of the first non-history day and stores its index in
	 * activeSegmentPageNumber; if every page is history it returns "" and leaves the index
	 * unchanged.
	 */
	private String getFirstActiveDate(List<TripPagerData> historySegments) {
		TripPagerData pagerData = null;
		String result = "";
		for (int i = 0; i < historySegments.size(); i++) {
			pagerData = historySegments.get(i);
			if (!pagerData.isHistoryTrip()) {
				Date startDate = XmlTripTypeSegment.getStartDate(pagerData
						.get(0));
				if (startDate != null) {
					result = dayOfWeekFormat.format(startDate) + ", "
							+ dateFormat.format(startDate);
				}
				activeSegmentPageNumber = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the booking code of the first segment on the first non-history trip page and stores
	 * that page index; it returns "" and keeps the old index when every page is history.
	 */
	private String getFirstActiveCode(List<TripPagerData> tripsSegments) {
		TripPagerData pagerData;
		String result = "";
		for (int i = 0; i < tripsSegments.size(); i++) {
			pagerData = tripsSegments.get(i);
			if (!pagerData.isHistoryTrip()) {
				result = pagerData.get(0).getBookingCode();
				activeTripPageNumber = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Reads the colour from the third child of whichever pager's title strip exists, checking the
	 * trips pager first.
	 */
	public int getThirdTitleTextColor() {
		TextView tv = null;
		if (mTripsViewPager != null) {
			tv = (TextView) ((ViewGroup) mTripsViewPager
					.findViewById(R.id.pager_title_strip)).getChildAt(2);
		} else {
			tv = (TextView) ((ViewGroup) mHistoryViewPager
					.findViewById(R.id.pager_title_strip_history))
					.getChildAt(2);
		}
		return tv.getTextColors().getDefaultColor();
	}

	/**
	 * Highlights the third title when it equals the first active trip code: a dark trips colour
	 * gets white text on that colour with padding, and a light one keeps default text on white.
	 */
	public void setThirdTitleTextColor(int defaultColor) {
		TextView tv = (TextView) ((ViewGroup) mTripsViewPager
				.findViewById(R.id.pager_title_strip)).getChildAt(2);
		String text = tv.getText().toString();
		// The trim check stops an empty active code from matching a blank title.
		if (text.equals(firstActiveTripCode) && !text.trim().equals("")) {
			int tripsColor = ColorUtil.getColor(EvnelixTripsActivity.this,
					SystemSettingsResponseTypeType.TRIPS);
			if (!ColorUtil.isColorLight(tripsColor)) {
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(tripsColor);
				tv.setPadding(10, 0, 10, 0);
			} else {
				tv.setTextColor(defaultColor);
				tv.setBackgroundColor(Color.WHITE);
			}
		} else {
			tv.setTextColor(defaultColor);
			tv.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Does the same as setThirdTitleTextColor for the per-day strip, comparing against the "EEE,
	 * dd MMM" text of the first active day.
	 */
	public void setThirdHistoryTitleTextColor(int defaultColor) {
		TextView tv = (TextView) ((ViewGroup) mHistoryViewPager
				.findViewById(R.id.pager_title_strip_history)).getChildAt(2);
		String text = tv.getText().toString();
		if (text.equals(firstActiveSegmentDate) && !text.trim().equals("")) {
			int tripsColor = ColorUtil.getColor(EvnelixTripsActivity.this,
					SystemSettingsResponseTypeType.TRIPS);
			if (!ColorUtil.isColorLight(tripsColor)) {
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(tripsColor);
				tv.setPadding(10, 0, 10, 0);
			} else {
				tv.setTextColor(defaultColor);
				tv.setBackgroundColor(Color.WHITE);
			}
		} else {
			tv.setTextColor(defaultColor);
			tv.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Navigation index 1 is the per-day list, so it scrolls the history pager; otherwise it
	 * scrolls the trips pager to its first active page.
	 */
	public void moveToActivePage() {
		if (getSupportActionBar() != null
				&& getSupportActionBar().getSelectedNavigationIndex() == 1) {
			mHistoryViewPager.setCurrentItem(activeSegmentPageNumber, true);
		} else {
			mTripsViewPager.setCurrentItem(activeTripPageNumber, true);
		}
	}

	/**
	 * A "flightId" intent extra overrides the given position with the first day page holding an
	 * air segment whose generated flight id matches; the labelled break leaves all three loops at
	 * that first match.
	 */
	private void setHistoryOnBestDate(int position) {
		Intent intent = getIntent();
		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("flightId")) {
			String flightId = intent.getStringExtra("flightId");
			TripsHistoryPageAdapter adapter = ((TripsHistoryPageAdapter) mHistoryViewPager
					.getAdapter());
			L1: for (int i = 0; i < adapter.getCount(); i++) {
				List<TripTypeSegment> segments = adapter
						.getSegmentsOnPosition(i);
				for (TripTypeSegment segment : segments) {
					if (segment.ifAir()) {
						for (AirSegmentsTypeFlight f : segment.getAir()
								.getFlights()) {
							if (flightId.equals(FlightStatService
									.generateFlightId(f))) {
								position = i;
								break L1;
							}
						}
					}
				}
			}
		}
		mHistoryViewPager.setCurrentItem(position);
	}

	/**
	 * Screens are built only once trips have loaded; the "go to booking" item is hidden on every
	 * switch and reappears only after paging back.
	 */
	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		if (mTrips != null && mTrips.length > 0) {
			changeView(position);
		}
		if (itemGoToBooking != null) {
			itemGoToBooking.setVisible(false);
		}
		// Cancelling works per trip, so the cancel item is hidden when the per-day list is chosen.
		if (position == 1) {
			hideCancelIcon();
		}
		return true;
	}

	protected void hideCancelIcon() {
		if (itemCancelTrips != null) {
			itemCancelTrips.setVisible(false);
		}
	}

	/**
	 * Stores the chosen mode, so it survives restarts, then rebuilds the selected pager from
	 * mTrips on every call and hides the other layout.
	 */
	private void changeView(int position) {
		EvnelixOptions options = EvnelixOptions
				.retrieve(this);
		options.setTripDisplayMode((position == 0) ? TripDisplayMode.DISPLAY_BY_TRIPS
				: TripDisplayMode.DISPLAY_BY_SEGMENTS);
		EvnelixOptions.store(this, options);
		if (mTrips != null) {
			if (position == 0) {// by trips
				if (mTripsLayout != null) {
					mTripsLayout.setVisibility(View.VISIBLE);
					if (mSegmentsLayout != null) {
						mSegmentsLayout.setVisibility(View.GONE);
					}
					createTripsScreen(mTrips);
				}
			} else { // by segments
				if (mSegmentsLayout != null) {
					mSegmentsLayout.setVisibility(View.VISIBLE);
					if (mTripsLayout != null) {
						mTripsLayout.setVisibility(View.GONE);
					}
					createSegmentsScreen(mTrips);
				}
			}
		}
		// mItemCancel belongs to the base class; it is hidden whenever the view changes.
		if (mItemCancel != null) {
			if (mItemCancel.isVisible()) {
				mItemCancel.setVisible(false);
			}
		}
	}

	/**
	 * Acts only when the GarleNo option is enabled; each history air segment starts
	 * FlightStatService once with UNSUBSCRIBE_PAST, its flights and the current user's guid.
	 */
	private void unsubscribePastFlights(List<TripTypeSegment> mHistorySegments) {
		Context context = getContext();
		Context applicationContext = getActivity().getApplicationContext();

		EvnelixOptions options = EvnelixOptions
				.retrieve(context);
		User user = EvnelixMobileApplication.getCurrentUser();

		if (options.getEnableGarleNo()) {
			for (TripTypeSegment past : mHistorySegments) {
				if (!past.ifAir()) {
					continue;
				}
				Intent fsSubscribeIntent = new Intent(applicationContext, FlightStatService.class);
				fsSubscribeIntent.setAction("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_PAST");
				PastFlightsWrapper pastFlightsWrapper = new PastFlightsWrapper(past.getAir().getFlights());
				fsSubscribeIntent.putExtra("pastFlights", pastFlightsWrapper);
				fsSubscribeIntent.putExtra("guid", user.getGuid());
				applicationContext.startService(fsSubscribeIntent);
			}
		}
	}

	class OnHistoryPageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Paging to a day before the first active one shows "go to booking", which jumps back
			// to that day.
			if (position < activeSegmentPageNumber) {
				if (itemGoToBooking != null) {
					itemGoToBooking.setVisible(true);
				}
			} else {
				if (itemGoToBooking != null) {
					itemGoToBooking.setVisible(false);
				}
			}
			mHistoryPagingLayout.onPageSelected(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			// The title strip text changes while scrolling, so the highlight is re-evaluated on
			// every scroll callback.
			setThirdHistoryTitleTextColor(defaultPagerThirdTitleColor);
		}
	}

	class OnTripsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Cancel visibility is recomputed for each newly selected trip page.
			if (itemCancelTrips != null) {
				itemCancelTrips
						.setVisible(((TripsTripPageAdapter) mTripsViewPager
								.getAdapter()).canCancelTrip(position)
								&& ((Controller) getController())
										.canCancelBookings());
			}
			// Pages before activeTripPageNumber are history trips, so "go to booking" is offered
			// to return to the first active one.
			if (position < activeTripPageNumber) {
				if (itemGoToBooking != null) {
					itemGoToBooking.setVisible(true);
				}
			} else {
				if (itemGoToBooking != null) {
					itemGoToBooking.setVisible(false);
				}
			}
			mTripsPagingLayout.onPageSelected(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			setThirdTitleTextColor(defaultPagerThirdTitleColor);
		}
	}

	/**
	 * Handles the contextual mode started from a segment row: each prepare toggles the row at
	 * position, and the action emails the selected segments' details.
	 */
	protected class ActionBarCallBack implements ActionMode.Callback {

		private int position;
		private AdapterView<?> parent;
		List<TripPagerData> segments;

		/**
		 * The list is registered at once, so its rows are reset when the mode ends even if no
		 * further taps occur.
		 */
		public ActionBarCallBack(int position, AdapterView<?> parent,
				List<TripPagerData> segments) {
			this.position = position;
			this.parent = parent;
			this.segments = segments;
			addParent(parent);
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if (selectedItems != null && selectedItems.size() > 0) {
				Sentence message = new Sentence();
				TripTypeSegment segment = null;
				TripType travelerTrip;
				TripTypeTraveler traveler = null;
				// Each selected id is looked up page by page until a page holds it; each found
				// segment adds one line to the email body.
				for (int i = 0; i < selectedItems.size(); i++) {
					for (int j = 0; j < segments.size(); j++) {
						segment = segments.get(j).getSegmentById(
								selectedItems.get(i));
						if (segment != null) {
							break;
						}
					}
					if (segment != null) {
						// Return entries created by fixCarSegments are not in the segment-to-trip
						// map, so the prefix is stripped to reach the original car segment's trip.
						if (segment.getId().startsWith("return")) {
							travelerTrip = getSegmentToTripMap().get(
									segment.getId().replaceAll("return", ""));
						} else {
							travelerTrip = getSegmentToTripMap().get(
									segment.getId());
						}
						traveler = TripsUtil.getTraveler(segment, travelerTrip);
						message.addNewLineWord(TripsUtil.getEmailBySegment(
								segment, travelerTrip, getContext()));
					}
				}

				// The subject uses the traveler of the last segment processed; the chooser result
				// comes back to onActivityResult under EMAIL_CODE.
				final Intent mailIntent = new Intent(Intent.ACTION_SEND);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT,
						TripsUtil.getEmailTitle(traveler, getContext()));
				mailIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
				mailIntent.setType("plain/text");
				startActivityForResult(
						Intent.createChooser(mailIntent,
								getString(R.string.choose_email)), EMAIL_CODE);
			} else {
				showToast(getString(R.string.no_data_selected));
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.contextual_menu, menu);
			return true;
		}

		/**
		 * Clears the selection and restores the normal background on every row of every registered
		 * list, because highlighted rows may be spread across several pages.
		 */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			selectedItems.clear();
			for (AdapterView<?> parent : parentList) {
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).findViewById(R.id.item)
							.setBackgroundResource(R.drawable.list_selector_background);
				}
			}
			mActionMode = null;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			TripTypeSegment segment = (TripTypeSegment) parent
					.getItemAtPosition(position);
			// Prepare is where a tap is recorded: it toggles the segment's id and paints its row
			// as pressed.
			addToSelectedItems(segment.getId());
			// getChildAt uses the visible-child index, so position is offset by the first visible row.
			parent.getChildAt(position - parent.getFirstVisiblePosition())
					.findViewById(R.id.item)
					.setBackgroundResource(
							R.drawable.list_selector_background_pressed);
			// The title shows the selection count after the toggle, e.g. "2 selected".
			mode.setTitle(selectedItems.size() + " selected");
			return false;
		}

	};
}
