/*
 * Holds one request payload out of twenty-four alternative kinds, from log-in through trip and
 * hotel queries to log-out, as an exclusive choice. Each kind has a private index constant from 0
 * to 23, a field, an if-method that tests the shared choiceSelect selector against that index, a
 * getter and a setter. Every setter first goes through setChoiceSelect, which claims the selector
 * for its kind or throws if another kind already holds it, and only then stores the value. To
 * switch kinds a caller must call clearChoiceSelect before the next setter, and getters read their
 * field without looking at the selector.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class RequestType implements Serializable {
	/**
	 * Fixed serialization stream identifier; Java serialization rejects a stream whose identifier
	 * differs from the class's, so changing it stops earlier serialized instances from being read.
	 */
	private static final long serialVersionUID = 6061292336821365239L;

	/**
	 * Index of the chosen kind, or -1 when none is chosen; -1 is outside the 0 to 23 range of the
	 * choice constants, so every if-method returns false on a fresh or cleared instance. As a
	 * non-transient field it is serialized along with the payload fields.
	 */
	private int choiceSelect = -1;

	/**
	 * An unset selector takes fieldNumber and the same value again is accepted, so a setter may be
	 * called repeatedly to replace its own payload. Any other value raises an exception.
	 */
	private void setChoiceSelect(int fieldNumber) {
		// Only the first setter after construction or clearing gets here; for example setTrips on
		// a new instance moves the selector from -1 to 6.
		if (this.choiceSelect == -1) {
			this.choiceSelect = fieldNumber;
		} else if (this.choiceSelect != fieldNumber) {
			// With the selector at 6 from setTrips, a call to setLogIn passes 0, which differs, so
			// this throws. The logIn field is left untouched because the setter assigns only after
			// this call returns.
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
	}

	/**
	 * Resets only the selector to -1, and payload fields set earlier keep their references. After
	 * clearing a trips choice and calling setLogIn, getTrips still returns the old object while
	 * ifTrips is false.
	 */
	public void clearChoiceSelect() {
		this.choiceSelect = -1;
	}

	// logIn
	private static final int LOG_IN_CHOICE = 0;

	/**
	 * Payload for choice index 0; stays null until setLogIn runs, and it applies only while
	 * ifLogIn returns true.
	 */
	private LogInRequestType logIn;

	/**
	 * True only when the selector equals 0; check this before getLogIn, because the getter does
	 * not consult the selector.
	 */
	public boolean ifLogIn() {
		return choiceSelect == LOG_IN_CHOICE;
	}

	/**
	 * Returns the field as stored, even when another kind is selected or the selector was cleared.
	 */
	public LogInRequestType getLogIn() {
		return this.logIn;
	}

	public void setLogIn(LogInRequestType logIn) {
		// Claiming the selector before assigning keeps the field unchanged when the claim fails.
		// Passing null still selects this kind, so ifLogIn becomes true with a null payload.
		setChoiceSelect(LOG_IN_CHOICE);
		this.logIn = logIn;
	}

	// subscribeNotify
	private static final int SUBSCRIBE_NOTIFY_CHOICE = 1;

	private SubscribeNotifyRequestType subscribeNotify;

	public boolean ifSubscribeNotify() {
		return choiceSelect == SUBSCRIBE_NOTIFY_CHOICE;
	}

	public SubscribeNotifyRequestType getSubscribeNotify() {
		return this.subscribeNotify;
	}

	public void setSubscribeNotify(SubscribeNotifyRequestType subscribeNotify) {
		// Index 1 is claimed first, so a prior different choice makes this throw before
		// subscribeNotify changes.
		setChoiceSelect(SUBSCRIBE_NOTIFY_CHOICE);
		this.subscribeNotify = subscribeNotify;
	}

	// systemSettings
	private static final int SYSTEM_SETTINGS_CHOICE = 2;

	private SystemSettingsRequestType systemSettings;

	public boolean ifSystemSettings() {
		return choiceSelect == SYSTEM_SETTINGS_CHOICE;
	}

	public SystemSettingsRequestType getSystemSettings() {
		return this.systemSettings;
	}

	public void setSystemSettings(SystemSettingsRequestType systemSettings) {
		setChoiceSelect(SYSTEM_SETTINGS_CHOICE);
		this.systemSettings = systemSettings;
	}

	// corporateLayer
	private static final int CORPORATE_LAYER_CHOICE = 3;

	private CorporateLayerRequestType corporateLayer;

	public boolean ifCorporateLayer() {
		return choiceSelect == CORPORATE_LAYER_CHOICE;
	}

	public CorporateLayerRequestType getCorporateLayer() {
		return this.corporateLayer;
	}

	public void setCorporateLayer(CorporateLayerRequestType corporateLayer) {
		setChoiceSelect(CORPORATE_LAYER_CHOICE);
		this.corporateLayer = corporateLayer;
	}

	// exchangeRates
	private static final int EXCHANGE_RATES_CHOICE = 4;

	/**
	 * Payload for index 4; written only by setExchangeRates once it has claimed the selector.
	 */
	private ExchangeRatesRequestType exchangeRates;

	public boolean ifExchangeRates() {
		return choiceSelect == EXCHANGE_RATES_CHOICE;
	}

	public ExchangeRatesRequestType getExchangeRates() {
		return this.exchangeRates;
	}

	public void setExchangeRates(ExchangeRatesRequestType exchangeRates) {
		setChoiceSelect(EXCHANGE_RATES_CHOICE);
		this.exchangeRates = exchangeRates;
	}

	// onlineFlightCheckIn
	private static final int ONLINE_FLIGHT_CHECK_IN_CHOICE = 5;

	private OnlineFlightCheckInRequestType onlineFlightCheckIn;

	public boolean ifOnlineFlightCheckIn() {
		return choiceSelect == ONLINE_FLIGHT_CHECK_IN_CHOICE;
	}

	public OnlineFlightCheckInRequestType getOnlineFlightCheckIn() {
		return this.onlineFlightCheckIn;
	}

	public void setOnlineFlightCheckIn(
			OnlineFlightCheckInRequestType onlineFlightCheckIn) {
		// Index 5 is claimed before storing; calling this twice in a row is allowed, and the
		// second value replaces the first.
		setChoiceSelect(ONLINE_FLIGHT_CHECK_IN_CHOICE);
		this.onlineFlightCheckIn = onlineFlightCheckIn;
	}

	// trips
	private static final int TRIPS_CHOICE = 6;

	private TripsRequestType trips;

	public boolean ifTrips() {
		return choiceSelect == TRIPS_CHOICE;
	}

	public TripsRequestType getTrips() {
		return this.trips;
	}

	public void setTrips(TripsRequestType trips) {
		// Worked case: on a fresh instance the selector goes from -1 to 6 here, after which
		// ifTrips returns true and every other if-method returns false.
		setChoiceSelect(TRIPS_CHOICE);
		this.trips = trips;
	}

	// locationInformation
	private static final int LOCATION_INFORMATION_CHOICE = 7;

	private LocationInformationRequestType locationInformation;

	public boolean ifLocationInformation() {
		return choiceSelect == LOCATION_INFORMATION_CHOICE;
	}

	public LocationInformationRequestType getLocationInformation() {
		return this.locationInformation;
	}

	public void setLocationInformation(
			LocationInformationRequestType locationInformation) {
		setChoiceSelect(LOCATION_INFORMATION_CHOICE);
		this.locationInformation = locationInformation;
	}

	// weatherForLocation
	private static final int WEATHER_FOR_LOCATION_CHOICE = 8;

	private WeatherForLocationRequestType weatherForLocation;

	public boolean ifWeatherForLocation() {
		return choiceSelect == WEATHER_FOR_LOCATION_CHOICE;
	}

	public WeatherForLocationRequestType getWeatherForLocation() {
		return this.weatherForLocation;
	}

	public void setWeatherForLocation(
			WeatherForLocationRequestType weatherForLocation) {
		setChoiceSelect(WEATHER_FOR_LOCATION_CHOICE);
		this.weatherForLocation = weatherForLocation;
	}

	// emailTrip
	private static final int EMAIL_TRIP_CHOICE = 9;

	private EmailTripRequestType emailTrip;

	public boolean ifEmailTrip() {
		return choiceSelect == EMAIL_TRIP_CHOICE;
	}

	public EmailTripRequestType getEmailTrip() {
		return this.emailTrip;
	}

	public void setEmailTrip(EmailTripRequestType emailTrip) {
		setChoiceSelect(EMAIL_TRIP_CHOICE);
		this.emailTrip = emailTrip;
	}

	// cancelTripBegin
	private static final int CANCEL_TRIP_BEGIN_CHOICE = 10;

	/**
	 * Payload for index 10; the value for index 11 lives in the separate cancelTripComplete field,
	 * and only one of the two can be selected at a time.
	 */
	private CancelTripBeginRequestType cancelTripBegin;

	public boolean ifCancelTripBegin() {
		return choiceSelect == CANCEL_TRIP_BEGIN_CHOICE;
	}

	public CancelTripBeginRequestType getCancelTripBegin() {
		return this.cancelTripBegin;
	}

	/**
	 * Claiming index 10 fails if setCancelTripComplete already selected 11, so moving from one to
	 * the other on the same instance needs clearChoiceSelect in between.
	 */
	public void setCancelTripBegin(CancelTripBeginRequestType cancelTripBegin) {
		setChoiceSelect(CANCEL_TRIP_BEGIN_CHOICE);
		this.cancelTripBegin = cancelTripBegin;
	}

	// cancelTripComplete
	private static final int CANCEL_TRIP_COMPLETE_CHOICE = 11;

	private CancelTripCompleteRequestType cancelTripComplete;

	public boolean ifCancelTripComplete() {
		return choiceSelect == CANCEL_TRIP_COMPLETE_CHOICE;
	}

	public CancelTripCompleteRequestType getCancelTripComplete() {
		return this.cancelTripComplete;
	}

	public void setCancelTripComplete(
			CancelTripCompleteRequestType cancelTripComplete) {
		setChoiceSelect(CANCEL_TRIP_COMPLETE_CHOICE);
		this.cancelTripComplete = cancelTripComplete;
	}

	// approveTrip
	private static final int APPROVE_TRIP_CHOICE = 12;

	private ApproveTripRequestType approveTrip;

	public boolean ifApproveTrip() {
		return choiceSelect == APPROVE_TRIP_CHOICE;
	}

	public ApproveTripRequestType getApproveTrip() {
		return this.approveTrip;
	}

	public void setApproveTrip(ApproveTripRequestType approveTrip) {
		setChoiceSelect(APPROVE_TRIP_CHOICE);
		this.approveTrip = approveTrip;
	}

	// rejectTrip
	private static final int REJECT_TRIP_CHOICE = 13;

	private RejectTripRequestType rejectTrip;

	public boolean ifRejectTrip() {
		return choiceSelect == REJECT_TRIP_CHOICE;
	}

	public RejectTripRequestType getRejectTrip() {
		return this.rejectTrip;
	}

	public void setRejectTrip(RejectTripRequestType rejectTrip) {
		setChoiceSelect(REJECT_TRIP_CHOICE);
		this.rejectTrip = rejectTrip;
	}

	// tripApprovers
	private static final int TRIP_APPROVERS_CHOICE = 14;

	private TripApproversRequestType tripApprovers;

	public boolean ifTripApprovers() {
		return choiceSelect == TRIP_APPROVERS_CHOICE;
	}

	public TripApproversRequestType getTripApprovers() {
		return this.tripApprovers;
	}

	public void setTripApprovers(TripApproversRequestType tripApprovers) {
		setChoiceSelect(TRIP_APPROVERS_CHOICE);
		this.tripApprovers = tripApprovers;
	}

	// tripSetApprovers
	private static final int TRIP_SET_APPROVERS_CHOICE = 15;

	private TripSetApproversRequestType tripSetApprovers;

	public boolean ifTripSetApprovers() {
		return choiceSelect == TRIP_SET_APPROVERS_CHOICE;
	}

	public TripSetApproversRequestType getTripSetApprovers() {
		return this.tripSetApprovers;
	}

	public void setTripSetApprovers(TripSetApproversRequestType tripSetApprovers) {
		setChoiceSelect(TRIP_SET_APPROVERS_CHOICE);
		this.tripSetApprovers = tripSetApprovers;
	}

	// tripAirSeatMaps
	private static final int TRIP_AIR_SEAT_MAPS_CHOICE = 16;

	private TripAirSeatMapsRequestType tripAirSeatMaps;

	public boolean ifTripAirSeatMaps() {
		return choiceSelect == TRIP_AIR_SEAT_MAPS_CHOICE;
	}

	public TripAirSeatMapsRequestType getTripAirSeatMaps() {
		return this.tripAirSeatMaps;
	}

	public void setTripAirSeatMaps(TripAirSeatMapsRequestType tripAirSeatMaps) {
		setChoiceSelect(TRIP_AIR_SEAT_MAPS_CHOICE);
		this.tripAirSeatMaps = tripAirSeatMaps;
	}

	// hotelAvailabilityStart
	private static final int HOTEL_AVAILABILITY_START_CHOICE = 17;

	private HotelAvailabilityStartRequestType hotelAvailabilityStart;

	public boolean ifHotelAvailabilityStart() {
		return choiceSelect == HOTEL_AVAILABILITY_START_CHOICE;
	}

	public HotelAvailabilityStartRequestType getHotelAvailabilityStart() {
		return this.hotelAvailabilityStart;
	}

	/**
	 * Index 17 here and index 18 in setHotelAvailabilityNext are distinct choices, so one instance
	 * cannot hold both without clearing between them.
	 */
	public void setHotelAvailabilityStart(
			HotelAvailabilityStartRequestType hotelAvailabilityStart) {
		setChoiceSelect(HOTEL_AVAILABILITY_START_CHOICE);
		this.hotelAvailabilityStart = hotelAvailabilityStart;
	}

	// hotelAvailabilityNext
	private static final int HOTEL_AVAILABILITY_NEXT_CHOICE = 18;

	private HotelAvailabilityNextRequestType hotelAvailabilityNext;

	public boolean ifHotelAvailabilityNext() {
		return choiceSelect == HOTEL_AVAILABILITY_NEXT_CHOICE;
	}

	public HotelAvailabilityNextRequestType getHotelAvailabilityNext() {
		return this.hotelAvailabilityNext;
	}

	public void setHotelAvailabilityNext(
			HotelAvailabilityNextRequestType hotelAvailabilityNext) {
		setChoiceSelect(HOTEL_AVAILABILITY_NEXT_CHOICE);
		this.hotelAvailabilityNext = hotelAvailabilityNext;
	}

	// hotelRateAvailability
	private static final int HOTEL_RATE_AVAILABILITY_CHOICE = 19;

	private HotelRateAvailabilityRequestType hotelRateAvailability;

	public boolean ifHotelRateAvailability() {
		return choiceSelect == HOTEL_RATE_AVAILABILITY_CHOICE;
	}

	public HotelRateAvailabilityRequestType getHotelRateAvailability() {
		return this.hotelRateAvailability;
	}

	public void setHotelRateAvailability(
			HotelRateAvailabilityRequestType hotelRateAvailability) {
		setChoiceSelect(HOTEL_RATE_AVAILABILITY_CHOICE);
		this.hotelRateAvailability = hotelRateAvailability;
	}

	// sessionStatus
	private static final int SESSION_STATUS_CHOICE = 20;

	private SessionStatusRequestType sessionStatus;

	public boolean ifSessionStatus() {
		return choiceSelect == SESSION_STATUS_CHOICE;
	}

	public SessionStatusRequestType getSessionStatus() {
		return this.sessionStatus;
	}

	/**
	 * Index 20 is claimed before the value is stored, and a null argument still marks this kind as
	 * selected.
	 */
	public void setSessionStatus(SessionStatusRequestType sessionStatus) {
		setChoiceSelect(SESSION_STATUS_CHOICE);
		this.sessionStatus = sessionStatus;
	}

	// unsubscribeNotify
	private static final int UNSUBSCRIBE_NOTIFY_CHOICE = 21;

	private UnsubscribeNotifyRequestType unsubscribeNotify;

	public boolean ifUnsubscribeNotify() {
		return choiceSelect == UNSUBSCRIBE_NOTIFY_CHOICE;
	}

	public UnsubscribeNotifyRequestType getUnsubscribeNotify() {
		return this.unsubscribeNotify;
	}

	public void setUnsubscribeNotify(
			UnsubscribeNotifyRequestType unsubscribeNotify) {
		setChoiceSelect(UNSUBSCRIBE_NOTIFY_CHOICE);
		this.unsubscribeNotify = unsubscribeNotify;
	}

	// webViewAuthorization
	private static final int WEB_VIEW_AUTHORIZATION_CHOICE = 22;

	private WebViewAuthorizationRequestType webViewAuthorization;

	public boolean ifWebViewAuthorization() {
		return choiceSelect == WEB_VIEW_AUTHORIZATION_CHOICE;
	}

	public WebViewAuthorizationRequestType getWebViewAuthorization() {
		return this.webViewAuthorization;
	}

	public void setWebViewAuthorization(
			WebViewAuthorizationRequestType webViewAuthorization) {
		setChoiceSelect(WEB_VIEW_AUTHORIZATION_CHOICE);
		this.webViewAuthorization = webViewAuthorization;
	}

	// logOut
	private static final int LOG_OUT_CHOICE = 23;

	private LogOutRequestType logOut;

	public boolean ifLogOut() {
		return choiceSelect == LOG_OUT_CHOICE;
	}

	public LogOutRequestType getLogOut() {
		return this.logOut;
	}

	public void setLogOut(LogOutRequestType logOut) {
		// Index 23 is the highest constant, so the selector's legal values run from -1 for none up
		// to 23.
		setChoiceSelect(LOG_OUT_CHOICE);
		this.logOut = logOut;
	}
}
