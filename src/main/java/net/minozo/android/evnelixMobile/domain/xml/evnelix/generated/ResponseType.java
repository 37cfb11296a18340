/*
 * Holds one reply payload out of twenty-four alternative kinds, such as logged-in, trip results,
 * hotel availability, logged-out and error, plus a version string that sits outside that choice.
 * The selector choiceSelect starts at -1. Each setter claims the selector for its own index
 * between 0 and 23 through setChoiceSelect before storing its value, and throws if a different
 * kind is already selected. Callers test a kind with its if-method and then read its getter, since
 * getters ignore the selector, and clearChoiceSelect frees the selector for a different kind.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class ResponseType implements Serializable {
	/**
	 * Fixed serialization identifier; altering it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = -8839921995673508417L;

	/**
	 * -1 means no reply kind has been chosen; it matches none of the constants 0 to 23, so all
	 * if-methods return false until a setter runs.
	 */
	private int choiceSelect = -1;

	/**
	 * Accepts the first index after construction or clearing and any repeat of the current index,
	 * and rejects a different one.
	 */
	private void setChoiceSelect(int fieldNumber) {
		// For example setError on a new instance moves the selector from -1 to 23.
		if (choiceSelect == -1) {
			choiceSelect = fieldNumber;
		} else if (choiceSelect != fieldNumber) {
			// If setLoggedIn already selected 0, a later setError passes 23 and throws here,
			// leaving error null because the setter assigns only after this returns.
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
	}

	/**
	 * Only the selector goes back to -1, and earlier payload fields keep their values, so a getter
	 * can still return an object while its if-method reports false.
	 */
	public void clearChoiceSelect() {
		this.choiceSelect = -1;
	}

	// loggedIn
	private static final int LOGGED_IN_CHOICE = 0;

	/**
	 * Payload for index 0; null until setLoggedIn runs.
	 */
	private LoggedInResponseType loggedIn;

	/**
	 * Check this before calling getLoggedIn, which returns its field whatever kind is selected.
	 */
	public boolean ifLoggedIn() {
		return choiceSelect == LOGGED_IN_CHOICE;
	}

	public LoggedInResponseType getLoggedIn() {
		return this.loggedIn;
	}

	/**
	 * The selector is claimed before assigning, so a failed claim leaves loggedIn unchanged, and a
	 * null argument still selects this kind.
	 */
	public void setLoggedIn(LoggedInResponseType loggedIn) {
		setChoiceSelect(LOGGED_IN_CHOICE);
		this.loggedIn = loggedIn;
	}

	// subscribed
	private static final int SUBSCRIBED_CHOICE = 1;

	private SubscribedResponseType subscribed;

	public boolean ifSubscribed() {
		return choiceSelect == SUBSCRIBED_CHOICE;
	}

	public SubscribedResponseType getSubscribed() {
		return this.subscribed;
	}

	public void setSubscribed(SubscribedResponseType subscribed) {
		setChoiceSelect(SUBSCRIBED_CHOICE);
		this.subscribed = subscribed;
	}

	// systemSettings
	private static final int SYSTEM_SETTINGS_CHOICE = 2;

	private SystemSettingsResponseType systemSettings;

	public boolean ifSystemSettings() {
		return choiceSelect == SYSTEM_SETTINGS_CHOICE;
	}

	public SystemSettingsResponseType getSystemSettings() {
		return this.systemSettings;
	}

	public void setSystemSettings(SystemSettingsResponseType systemSettings) {
		setChoiceSelect(SYSTEM_SETTINGS_CHOICE);
		this.systemSettings = systemSettings;
	}

	// corporateLayer
	private static final int CORPORATE_LAYER_CHOICE = 3;

	private CorporateLayerResponseType corporateLayer;

	public boolean ifCorporateLayer() {
		return choiceSelect == CORPORATE_LAYER_CHOICE;
	}

	public CorporateLayerResponseType getCorporateLayer() {
		return this.corporateLayer;
	}

	public void setCorporateLayer(CorporateLayerResponseType corporateLayer) {
		setChoiceSelect(CORPORATE_LAYER_CHOICE);
		this.corporateLayer = corporateLayer;
	}

	// currencies
	private static final int CURRENCIES_CHOICE = 4;

	private CurrenciesResponseType currencies;

	public boolean ifCurrencies() {
		return choiceSelect == CURRENCIES_CHOICE;
	}

	public CurrenciesResponseType getCurrencies() {
		return this.currencies;
	}

	/**
	 * Index 4 is claimed first; repeating setCurrencies with a new value is allowed and replaces
	 * the old one.
	 */
	public void setCurrencies(CurrenciesResponseType currencies) {
		setChoiceSelect(CURRENCIES_CHOICE);
		this.currencies = currencies;
	}

	// onlineCheckInAirlines
	private static final int ONLINE_CHECK_IN_AIRLINES_CHOICE = 5;

	private OnlineCheckInAirlinesResponseType onlineCheckInAirlines;

	public boolean ifOnlineCheckInAirlines() {
		return choiceSelect == ONLINE_CHECK_IN_AIRLINES_CHOICE;
	}

	public OnlineCheckInAirlinesResponseType getOnlineCheckInAirlines() {
		return this.onlineCheckInAirlines;
	}

	public void setOnlineCheckInAirlines(
			OnlineCheckInAirlinesResponseType onlineCheckInAirlines) {
		setChoiceSelect(ONLINE_CHECK_IN_AIRLINES_CHOICE);
		this.onlineCheckInAirlines = onlineCheckInAirlines;
	}

	// trips
	private static final int TRIPS_CHOICE = 6;

	private TripsResponseType trips;

	public boolean ifTrips() {
		return choiceSelect == TRIPS_CHOICE;
	}

	public TripsResponseType getTrips() {
		return this.trips;
	}

	public void setTrips(TripsResponseType trips) {
		setChoiceSelect(TRIPS_CHOICE);
		this.trips = trips;
	}

	// locationInformation
	private static final int LOCATION_INFORMATION_CHOICE = 7;

	private LocationInformationResponseType locationInformation;

	public boolean ifLocationInformation() {
		return choiceSelect == LOCATION_INFORMATION_CHOICE;
	}

	public LocationInformationResponseType getLocationInformation() {
		return this.locationInformation;
	}

	public void setLocationInformation(
			LocationInformationResponseType locationInformation) {
		setChoiceSelect(LOCATION_INFORMATION_CHOICE);
		this.locationInformation = locationInformation;
	}

	// weatherForecast
	private static final int WEATHER_FORECAST_CHOICE = 8;

	/**
	 * Payload for index 8; written only by setWeatherForecast after its claim succeeds.
	 */
	private WeatherForecastResponseType weatherForecast;

	public boolean ifWeatherForecast() {
		return choiceSelect == WEATHER_FORECAST_CHOICE;
	}

	public WeatherForecastResponseType getWeatherForecast() {
		return this.weatherForecast;
	}

	public void setWeatherForecast(WeatherForecastResponseType weatherForecast) {
		setChoiceSelect(WEATHER_FORECAST_CHOICE);
		this.weatherForecast = weatherForecast;
	}

	// tripSent
	private static final int TRIP_SENT_CHOICE = 9;

	private TripSentResponseType tripSent;

	public boolean ifTripSent() {
		return choiceSelect == TRIP_SENT_CHOICE;
	}

	public TripSentResponseType getTripSent() {
		return this.tripSent;
	}

	/**
	 * The claim on index 9 comes before storage, so a mismatch throws with tripSent unchanged.
	 */
	public void setTripSent(TripSentResponseType tripSent) {
		setChoiceSelect(TRIP_SENT_CHOICE);
		this.tripSent = tripSent;
	}

	// tripForCancellation
	private static final int TRIP_FOR_CANCELLATION_CHOICE = 10;

	private TripForCancellationResponseType tripForCancellation;

	public boolean ifTripForCancellation() {
		return choiceSelect == TRIP_FOR_CANCELLATION_CHOICE;
	}

	public TripForCancellationResponseType getTripForCancellation() {
		return this.tripForCancellation;
	}

	public void setTripForCancellation(
			TripForCancellationResponseType tripForCancellation) {
		setChoiceSelect(TRIP_FOR_CANCELLATION_CHOICE);
		this.tripForCancellation = tripForCancellation;
	}

	// cancellationComplete
	private static final int CANCELLATION_COMPLETE_CHOICE = 11;

	private CancellationCompleteResponseType cancellationComplete;

	public boolean ifCancellationComplete() {
		return choiceSelect == CANCELLATION_COMPLETE_CHOICE;
	}

	public CancellationCompleteResponseType getCancellationComplete() {
		return this.cancellationComplete;
	}

	public void setCancellationComplete(
			CancellationCompleteResponseType cancellationComplete) {
		setChoiceSelect(CANCELLATION_COMPLETE_CHOICE);
		this.cancellationComplete = cancellationComplete;
	}

	// tripApproved
	private static final int TRIP_APPROVED_CHOICE = 12;

	private TripApprovedResponseType tripApproved;

	public boolean ifTripApproved() {
		return choiceSelect == TRIP_APPROVED_CHOICE;
	}

	public TripApprovedResponseType getTripApproved() {
		return this.tripApproved;
	}

	public void setTripApproved(TripApprovedResponseType tripApproved) {
		setChoiceSelect(TRIP_APPROVED_CHOICE);
		this.tripApproved = tripApproved;
	}

	// tripRejected
	private static final int TRIP_REJECTED_CHOICE = 13;

	private TripRejectedResponseType tripRejected;

	public boolean ifTripRejected() {
		return choiceSelect == TRIP_REJECTED_CHOICE;
	}

	public TripRejectedResponseType getTripRejected() {
		return this.tripRejected;
	}

	public void setTripRejected(TripRejectedResponseType tripRejected) {
		setChoiceSelect(TRIP_REJECTED_CHOICE);
		this.tripRejected = tripRejected;
	}

	// tripApprovers
	private static final int TRIP_APPROVERS_CHOICE = 14;

	private TripApproversResponseType tripApprovers;

	public boolean ifTripApprovers() {
		return choiceSelect == TRIP_APPROVERS_CHOICE;
	}

	public TripApproversResponseType getTripApprovers() {
		return this.tripApprovers;
	}

	public void setTripApprovers(TripApproversResponseType tripApprovers) {
		setChoiceSelect(TRIP_APPROVERS_CHOICE);
		this.tripApprovers = tripApprovers;
	}

	// tripApproversSet
	private static final int TRIP_APPROVERS_SET_CHOICE = 15;

	private TripApproversSetResponseType tripApproversSet;

	public boolean ifTripApproversSet() {
		return choiceSelect == TRIP_APPROVERS_SET_CHOICE;
	}

	public TripApproversSetResponseType getTripApproversSet() {
		return this.tripApproversSet;
	}

	public void setTripApproversSet(
			TripApproversSetResponseType tripApproversSet) {
		setChoiceSelect(TRIP_APPROVERS_SET_CHOICE);
		this.tripApproversSet = tripApproversSet;
	}

	// tripAirSeatMaps
	private static final int TRIP_AIR_SEAT_MAPS_CHOICE = 16;

	private TripAirSeatMapsResponseType tripAirSeatMaps;

	public boolean ifTripAirSeatMaps() {
		return choiceSelect == TRIP_AIR_SEAT_MAPS_CHOICE;
	}

	public TripAirSeatMapsResponseType getTripAirSeatMaps() {
		return this.tripAirSeatMaps;
	}

	public void setTripAirSeatMaps(TripAirSeatMapsResponseType tripAirSeatMaps) {
		setChoiceSelect(TRIP_AIR_SEAT_MAPS_CHOICE);
		this.tripAirSeatMaps = tripAirSeatMaps;
	}

	// hotelAvailability
	private static final int HOTEL_AVAILABILITY_CHOICE = 17;

	/**
	 * Payload for index 17; one kind covers hotel availability here, while hotel rate availability
	 * takes index 18.
	 */
	private HotelAvailabilityResponseType hotelAvailability;

	public boolean ifHotelAvailability() {
		return choiceSelect == HOTEL_AVAILABILITY_CHOICE;
	}

	public HotelAvailabilityResponseType getHotelAvailability() {
		return this.hotelAvailability;
	}

	public void setHotelAvailability(
			HotelAvailabilityResponseType hotelAvailability) {
		setChoiceSelect(HOTEL_AVAILABILITY_CHOICE);
		this.hotelAvailability = hotelAvailability;
	}

	// hotelRateAvailability
	private static final int HOTEL_RATE_AVAILABILITY_CHOICE = 18;

	private HotelRateAvailabilityResponseType hotelRateAvailability;

	public boolean ifHotelRateAvailability() {
		return choiceSelect == HOTEL_RATE_AVAILABILITY_CHOICE;
	}

	public HotelRateAvailabilityResponseType getHotelRateAvailability() {
		return this.hotelRateAvailability;
	}

	public void setHotelRateAvailability(
			HotelRateAvailabilityResponseType hotelRateAvailability) {
		setChoiceSelect(HOTEL_RATE_AVAILABILITY_CHOICE);
		this.hotelRateAvailability = hotelRateAvailability;
	}

	// sessionStatus
	private static final int SESSION_STATUS_CHOICE = 19;

	private SessionStatusResponseType sessionStatus;

	public boolean ifSessionStatus() {
		return choiceSelect == SESSION_STATUS_CHOICE;
	}

	public SessionStatusResponseType getSessionStatus() {
		return this.sessionStatus;
	}

	/**
	 * Index 19 here; the constants belong to this class and need not match RequestType, where
	 * sessionStatus uses 20.
	 */
	public void setSessionStatus(SessionStatusResponseType sessionStatus) {
		setChoiceSelect(SESSION_STATUS_CHOICE);
		this.sessionStatus = sessionStatus;
	}

	// unsubscribed
	private static final int UNSUBSCRIBED_CHOICE = 20;

	private UnsubscribedResponseType unsubscribed;

	public boolean ifUnsubscribed() {
		return choiceSelect == UNSUBSCRIBED_CHOICE;
	}

	public UnsubscribedResponseType getUnsubscribed() {
		return this.unsubscribed;
	}

	public void setUnsubscribed(UnsubscribedResponseType unsubscribed) {
		setChoiceSelect(UNSUBSCRIBED_CHOICE);
		this.unsubscribed = unsubscribed;
	}

	// webViewAuthorization
	private static final int WEB_VIEW_AUTHORIZATION_CHOICE = 21;

	private WebViewAuthorizationResponseType webViewAuthorization;

	public boolean ifWebViewAuthorization() {
		return choiceSelect == WEB_VIEW_AUTHORIZATION_CHOICE;
	}

	public WebViewAuthorizationResponseType getWebViewAuthorization() {
		return this.webViewAuthorization;
	}

	public void setWebViewAuthorization(
			WebViewAuthorizationResponseType webViewAuthorization) {
		setChoiceSelect(WEB_VIEW_AUTHORIZATION_CHOICE);
		this.webViewAuthorization = webViewAuthorization;
	}

	// loggedOut
	private static final int LOGGED_OUT_CHOICE = 22;

	private LoggedOutResponseType loggedOut;

	public boolean ifLoggedOut() {
		return choiceSelect == LOGGED_OUT_CHOICE;
	}

	public LoggedOutResponseType getLoggedOut() {
		return this.loggedOut;
	}

	public void setLoggedOut(LoggedOutResponseType loggedOut) {
		setChoiceSelect(LOGGED_OUT_CHOICE);
		this.loggedOut = loggedOut;
	}

	// error
	private static final int ERROR_CHOICE = 23;

	/**
	 * Payload for index 23, the highest selector value. An error is set through setError like any
	 * other kind, so it also needs a cleared selector if another kind was set first.
	 */
	private ErrorResponseType error;

	/**
	 * True only when the selector is 23.
	 */
	public boolean ifError() {
		return choiceSelect == ERROR_CHOICE;
	}

	public ErrorResponseType getError() {
		return this.error;
	}

	public void setError(ErrorResponseType error) {
		setChoiceSelect(ERROR_CHOICE);
		this.error = error;
	}

	// version
	private String version;

	/**
	 * The version does not depend on the selector: it can be read or set at any time, and
	 * clearChoiceSelect does not touch it.
	 */
	public String getVersion() {
		return this.version;
	}

	/**
	 * Stores the value without going through setChoiceSelect, so it never throws and can go with
	 * any selected kind.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
