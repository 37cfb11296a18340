/*
 * Defines the fixed set of log entries, each pairing a constant with a message template whose %s
 * placeholders a caller fills in later. Three static tables map a fully qualified class name to
 * that class's request, success or failure entry. The lookup methods read those tables and return
 * a generic DEFAULT_* entry when the name is null or has no entry, so they never return null. The
 * tables are filled by static initializers, which run only after every constant has been built by
 * the constructor, so the constants they store already exist. getStringValue joins a constant's
 * name with its raw template.
 */
package net.minozo.android.evnelixMobile.log;

import java.util.HashMap;

import net.minozo.android.evnelixMobile.ExpenseReceiptSenderService;
import net.minozo.android.evnelixMobile.business.AirSeatMap;
import net.minozo.android.evnelixMobile.business.ApproveExpenseStatement;
import net.minozo.android.evnelixMobile.business.ApproveTrip;
import net.minozo.android.evnelixMobile.business.CorporateLocations;
import net.minozo.android.evnelixMobile.business.CurrentCoordinates;
import net.minozo.android.evnelixMobile.business.DownloaderBackgroundImage;
import net.minozo.android.evnelixMobile.business.DownloaderCorporateLogo;
import net.minozo.android.evnelixMobile.business.EmailTrip;
import net.minozo.android.evnelixMobile.business.ExchangeRates;
import net.minozo.android.evnelixMobile.business.ExpenseStatements;
import net.minozo.android.evnelixMobile.business.GoogleGeocoding;
import net.minozo.android.evnelixMobile.business.GoogleMapsRoute;
import net.minozo.android.evnelixMobile.business.GoogleReverseGeocoding;
import net.minozo.android.evnelixMobile.business.LoadHistorySegments;
import net.minozo.android.evnelixMobile.business.LocationInformation;
import net.minozo.android.evnelixMobile.business.LogOut;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.OnlineFlightCheckIn;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.PublicTransportStations;
import net.minozo.android.evnelixMobile.business.RejectExpenseStatement;
import net.minozo.android.evnelixMobile.business.RejectTrip;
import net.minozo.android.evnelixMobile.business.StationTimeTables;
import net.minozo.android.evnelixMobile.business.SubscribeNotify;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.business.WeatherForLocation;

/**
 * The constants differ in how many values their templates expect. With java.util.Formatter, each
 * %s takes one argument in order: too few arguments throws MissingFormatArgumentException, and
 * surplus arguments are ignored. The template is the only per-constant state.
 */
public enum LogCode {
	/**
	 * The three application lifecycle entries have no placeholder and are complete as they stand.
	 */
	APPLICATION_STARTED("Application started"),
	APPLICATION_LOW_MEMORY("Application on low memory"),
	APPLICATION_TERMINATED("Application is terminated"),
	/**
	 * Each activity lifecycle entry takes exactly one value.
	 */
	ACTIVITY_CREATED("Activity created: %s"),
	ACTIVITY_STARTED("Activity started: %s"),
	ACTIVITY_RESUMED("Activity resumed: %s"),
	ACTIVITY_PAUSED("Activity paused: %s"),
	ACTIVITY_STOPPED("Activity stopped: %s"),
	ACTIVITY_SAVED_INSTANCE_STATE("Activity saved instance state: %s"),
	ACTIVITY_DESTROYED("Activity destroyed: %s"),
	/**
	 * CURRENT_SEGMENT and NEXT_SEGMENT take two values in a fixed order: segment id first, trip id
	 * second. Swapping the arguments mislabels them in the output without any error.
	 */
	CURRENT_SEGMENT("Current Segment id: %s ; Trip id: %s"),
	NEXT_SEGMENT("Next Segment id: %s ; Trip id: %s"),
	NETWORK_STATE("Network State: %s"),
	/**
	 * Takes two values, the title and then the message. The push registration entries that follow,
	 * up to PUSH_UNREGISTERED, take none, and PUSH_ERROR takes one.
	 */
	PUSH_RECEIVED("Application received push notification: Title: %s ; Message: %s"),
	PUSH_REGISTER_REQUEST("Application requested registration for push notifications"),
	PUSH_REGISTERED("Application successfully registered for push notifications"),
	PUSH_UNREGISTER_REQUEST("Application requested to be unregistered for push notifications"),
	PUSH_UNREGISTERED("Application successfully unregistered for push notifications"),
	PUSH_ERROR("Application received error for push notifications: %s"),
	/**
	 * The flight subscription entries follow one pattern. The *_REQUEST entries take a flight id;
	 * the *_SUCCESS and *_FAIL entries take a flight id and then a response code; the *_ERROR
	 * entries take a flight id and a second free-form value. FS_SUBSCRIBE_NO_DATA takes none.
	 */
	FS_SUBSCRIBE_REQUEST("Application requested subscription for flight with id: %s"),
	FS_SUBSCRIBED_SUCCESS("Flight Stats SUBSCRIPTION_INTENT Succeeded; Flight id: %s ; Response Code: %s"),
	FS_SUBSCRIBED_FAIL("Flight Stats SUBSCRIPTION_INTENT Failed; Flight id: %s ; Response Code: %s"),
	FS_SUBSCRIBED_ERROR("Flight Stats SUBSCRIPTION_INTENT Error; Flight id: %s ; %s"),
	FS_SUBSCRIBE_NO_DATA("Flight Stats SUBSCRIPTION_INTENT Error; No trips"),
	FS_UNSUBSCRIBE_CANCELLED_REQUEST("Application requested removal of subscription for CANCELLED flight with id: %s"),
	FS_UNSUBSCRIBED_CANCELLED_SUCCESS("Flight Stats UNSUBSCRIBED_CANCELLED Succeeded; Flight id: %s ; Response Code: %s"),
	FS_UNSUBSCRIBED_CANCELLED_FAIL("Flight Stats UNSUBSCRIBED_CANCELLED Failed; Flight id: %s ; Response Code: %s"),
	FS_UNSUBSCRIBED_CANCELLED_ERROR("Flight Stats UNSUBSCRIBED_CANCELLED Error; Flight id: %s ; %s"),
	FS_UNSUBSCRIBE_PAST_REQUEST("Application requested removal of subscription for PAST flight with id: %s"),
	FS_UNSUBSCRIBED_PAST_SUCCESS("Flight Stats UNSUBSCRIBED_PAST Succeeded; Flight id: %s ; Response Code: %s"),
	FS_UNSUBSCRIBED_PAST_FAIL("Flight Stats UNSUBSCRIBED_PAST Failed; Flight id: %s ; Response Code: %s"),    
	FS_UNSUBSCRIBED_PAST_ERROR("Flight Stats UNSUBSCRIBED_PAST Error; Flight id: %s ; %s"),
	/**
	 * The UNSUBSCRIBE_ALL group has no flight id. The request takes no value, and its success,
	 * fail and error entries take one value each.
	 */
	FS_UNSUBSCRIBE_ALL_REQUEST("Application requested removal of subscription for all flights"),
	FS_UNSUBSCRIBED_ALL_SUCCESS("Flight Stats UNSUBSCRIBED_ALL Succeeded; Response Code: %s"),
	FS_UNSUBSCRIBED_ALL_FAIL("Flight Stats UNSUBSCRIBED_ALL Failed; Response Code: %s"),
	FS_UNSUBSCRIBED_ALL_ERROR("Flight Stats UNSUBSCRIBED_ALL Error; %s"),
	/**
	 * From here to WEATHER_FOR_LOCATION each call has a triple: *_REQUEST takes a session id, and
	 * *_RESPONSE_SUCCESS and *_RESPONSE_FAIL take a status code. These triples are what the three
	 * class-name tables return. Each has exactly one placeholder, like the DEFAULT_* entries, so a
	 * caller formats the result the same way whichever one it gets.
	 */
	AIR_SEAT_MAP_REQUEST("Air Seat Map request with evnelix Session Id: %s"),
	AIR_SEAT_MAP_RESPONSE_SUCCESS("Air Seat Map succeded with status code: %s"),
	AIR_SEAT_MAP_RESPONSE_FAIL("Air Seat Map failed with status code: %s"),
	APPROVE_EXPENSE_STATEMENT_REQUEST("Approve Expense Statement request with evnelix Session Id: %s"),
	APPROVE_EXPENSE_STATEMENT_RESPONSE_SUCCESS("Approve Expense Statement succeeded with status code: %s"),
	APPROVE_EXPENSE_STATEMENT_RESPONSE_FAIL("Approve Expense Statement failed with status code: %s"),
	APPROVE_TRIP_REQUEST("Approve Trip request with evnelix Session Id: %s"),
	APPROVE_TRIP_RESPONSE_SUCCESS("Approve Trip succeeded with status code: %s"),
	APPROVE_TRIP_RESPONSE_FAIL("Approve Trip failed with status code: %s"),
	CORPORATE_LOCATIONS_REQUEST("Corporate Locations request with evnelix Session Id: %s"),
	CORPORATE_LOCATIONS_RESPONSE_SUCCESS("Corporate Locations succeeded with status code: %s"),
	CORPORATE_LOCATIONS_RESPONSE_FAIL("Corporate Locations failed with status code: %s"),
	CURRENT_COORDINATES_REQUEST("Current Coordinates request with evnelix Session Id: %s"),
	CURRENT_COORDINATES_RESPONSE_SUCCESS("Current Coordinates succeded with status code: %s"),
	CURRENT_COORDINATES_RESPONSE_FAIL("Current Coordinates failed with status code: %s"),
	DOWNLOAD_BACKGROUND_IMAGE_REQUEST("DBackground  Image Download request with evnelix Session Id: %s"),
	DOWNLOAD_BACKGROUND_IMAGE_RESPONSE_SUCCESS("Background Image Download succeeded with status code: %s"),
	DOWNLOAD_BACKGROUND_IMAGE_RESPONSE_FAIL("Background Image Download failed with status code: %s"),
	DOWNLOAD_CORPORATE_LOGO_REQUEST("Corporate Logo Download request with evnelix Session Id: %s"),
	DOWNLOAD_CORPORATE_LOGO_RESPONSE_SUCCESS("Corporate Logo Download succeeded with status code: %s"),
	DOWNLOAD_CORPORATE_LOGO_RESPONSE_FAIL("Corporate Logo failed with status code: %s"),
	EMAIL_TRIP_REQUEST("Email Trip request with evnelix Session Id: %s"),
	EMAIL_TRIP_RESPONSE_SUCCESS("Email Trip succeeded with status code: %s"),
	EMAIL_TRIP_RESPONSE_FAIL("Email Trip failed with status code: %s"),
	EXCHANGE_RATES_REQUEST("Exchange Rates request with evnelix Session Id: %s"),
	EXCHANGE_RATES_RESPONSE_SUCCESS("Exchange Rates succeeded with status code: %s"),
	EXCHANGE_RATES_RESPONSE_FAIL("Exchange Rates failed with status code: %s"),
	EXPENSE_STATEMENTS_REQUEST("Expense Statements request with evnelix Session Id: %s"),
	EXPENSE_STATEMENTS_RESPONSE_SUCCESS("Expense Statements for Approval succeeded with status code: %s"),
	EXPENSE_STATEMENTS_RESPONSE_FAIL("Expense Statements for Approval failed with status code: %s"),
	/**
	 * The *_RESPONSE_DATA entries are stored in none of the three tables, so the lookup methods
	 * never return them; code has to name the constant directly to use one.
	 */
	EXPENSE_STATEMENTS_RESPONSE_DATA("Expense Statements for Approval received: %s"),
	/**
	 * The receipt entries are keyed below by ExpenseReceiptSenderService, the one mapped class
	 * outside the business package.
	 */
	EXPENSE_RECEIPT_REQUEST("Expense Receipt request with evnelix Session Id: %s"),
	EXPENSE_RECEIPT_RESPONSE_SUCCESS("Expense Receipt succeeded with status code: %s"),
	EXPENSE_RECEIPT_RESPONSE_FAIL("Expense Receipt failed with status code: %s"),
	GOOGLE_GEOCODING_REQUEST("Google Geocoding request with evnelix Session Id: %s"),
	GOOGLE_GEOCODING_RESPONSE_SUCCESS("Google Geocoding succeeded with status code: %s"),
	GOOGLE_GEOCODING_RESPONSE_FAIL("Google Geocoding failed with status code: %s"),
	GOOGLE_MAPS_ROUTE_REQUEST("Google Maps Route request with evnelix Session Id: %s"),
	GOOGLE_MAPS_ROUTE_RESPONSE_SUCCESS("Google Maps Route succeeded with status code: %s"),
	GOOGLE_MAPS_ROUTE_RESPONSE_FAIL("Google Maps Route failed with status code: %s"),
	GOOGLE_REVERSE_GEOCODING_REQUEST("Google Reverse Geocoding request with evnelix Session Id: %s"),
	GOOGLE_REVERSE_GEOCODING_RESPONSE_SUCCESS("Google Reverse Geocoding succeeded with status code: %s"),
	GOOGLE_REVERSE_GEOCODING_RESPONSE_FAIL("Google Reverse Geocoding failed with status code: %s"),
	/**
	 * The HISTORY_TRIPS entries are keyed below by LoadHistorySegments, so a lookup by that
	 * class's name returns these constants.
	 */
	HISTORY_TRIPS_REQUEST("History Trips request with evnelix Session Id: %s"),
	HISTORY_TRIPS_RESPONSE_SUCCESS("History Trips succeeded with status code: %s"),
	HISTORY_TRIPS_RESPONSE_FAIL("History Trips failed with status code: %s"),
	LOCATION_INFORMATION_REQUEST("Location Information request with evnelix Session Id: %s"),
	LOCATION_INFORMATION_RESPONSE_SUCCESS("Location Information succeeded with status code: %s"),
	LOCATION_INFORMATION_RESPONSE_FAIL("Location Information failed with status code: %s"),
	LOCATION_INFORMATION_RESPONSE_DATA("Location Information received for: %s"),
	LOGIN_REQUEST("Login request with evnelix Session Id: %s"),
	LOGIN_RESPONSE_SUCCESS("Login succeeded with status code: %s"),
	LOGIN_RESPONSE_FAIL("Login failed with status code: %s"),
	LOGOUT_REQUEST("Logout request with evnelix Session Id: %s"),
	LOGOUT_RESPONSE_SUCCESS("Logout succeeded with status code: %s"),
	LOGOUT_RESPONSE_FAIL("Logout failed with status code: %s"),
	ONLINE_CHECK_IN_REQUEST("Online Check-In request with evnelix Session Id: %s"),
	ONLINE_CHECK_IN_RESPONSE_SUCCESS("Online Check-In succeeded with status code: %s"),
	ONLINE_CHECK_IN_RESPONSE_FAIL("Online Check-In failed with status code: %s"),
	TRIPS_FOR_APPROVAL_REQUEST("Trips for Approval request with evnelix Session Id: %s"),
	TRIPS_FOR_APPROVAL_RESPONSE_SUCCESS("Trips for Approval succeeded with status code: %s"),
	TRIPS_FOR_APPROVAL_RESPONSE_FAIL("Trips for Approval failed with status code: %s"),
	TRIPS_FOR_APPROVAL_RESPONSE_DATA("Trips for Approval received: %s"),
	TRIPS_REQUEST("Trips request with evnelix Session Id: %s"),
	TRIPS_RESPONSE_SUCCESS("Trips succeeded with status code: %s"),
	TRIPS_RESPONSE_FAIL("Trips failed with status code: %s"),
	TRIPS_RESPONSE_DATA("Trips received: %s"),
	PUBLIC_TRANSPORT_STATIONS_REQUEST("Public Transport Stations request with evnelix Session Id: %s"),
	PUBLIC_TRANSPORT_STATIONS_RESPONSE_SUCCESS("Public Transport Stations succeeded with status code: %s"),
	PUBLIC_TRANSPORT_STATIONS_RESPONSE_FAIL("Public Transport Stations failed with status code: %s"),
	REJECT_EXPENSE_STATEMENT_REQUEST("Reject Expense Statement request with evnelix Session Id: %s"),
	REJECT_EXPENSE_STATEMENT_RESPONSE_SUCCESS("Reject Expense Statement succeeded with status code: %s"),
	REJECT_EXPENSE_STATEMENT_RESPONSE_FAIL("Reject Expense Statement failed with status code: %s"),
	REJECT_TRIP_REQUEST("Reject Trip request with evnelix Session Id: %s"),
	REJECT_TRIP_RESPONSE_SUCCESS("Reject Trip succeeded with status code: %s"),
	REJECT_TRIP_RESPONSE_FAIL("Reject Trip failed with status code: %s"),
	STATION_TIME_TABLES_REQUEST("Station Time Tables request with evnelix Session Id: %s"),
	STATION_TIME_TABLES_RESPONSE_SUCCESS("Station Time Tables succeeded with status code: %s"),
	STATION_TIME_TABLES_RESPONSE_FAIL("Station Time Tables failed with status code: %s"),
	SUBSCRIBE_NOTIFY_REQUEST("Subscribe Notify request with evnelix Session Id: %s"),
	SUBSCRIBE_NOTIFY_RESPONSE_SUCCESS("Subscribe Notify succeeded with status code: %s"),
	SUBSCRIBE_NOTIFY_RESPONSE_FAIL("Subscribe Notify failed with status code: %s"),
	SYSTEM_SETTINGS_REQUEST("System Settings request with evnelix Session Id: %s"),
	SYSTEM_SETTINGS_RESPONSE_SUCCESS("System Settings succeeded with status code: %s"),
	SYSTEM_SETTINGS_RESPONSE_FAIL("System Settings failed with status code: %s"),
	WEATHER_FOR_LOCATION_REQUEST("Weather for Location request with evnelix Session Id: %s"),
	WEATHER_FOR_LOCATION_RESPONSE_SUCCESS("Weather for Location succeeded with status code: %s"),
	WEATHER_FOR_LOCATION_RESPONSE_FAIL("Weather for Location failed with status code: %s"),
	/**
	 * DEFAULT_REQUEST, DEFAULT_RESPONSE_SUCCESS and DEFAULT_RESPONSE_FAIL are the fallbacks the
	 * three lookup methods return for a null or unmapped class name. They are never stored in a
	 * table.
	 */
	DEFAULT_REQUEST("Request with evnelix Session Id: %s"),
	DEFAULT_RESPONSE_SUCCESS("Response successful with status code: %s"),
	DEFAULT_RESPONSE_FAIL("Response failed with status code: %s");
	
	/**
	 * The three maps below are keyed by the fully qualified class name from Class.getName(), such
	 * as "net.minozo.android.evnelixMobile.business.LoginEvnelixMobile". A lookup with a simple name
	 * like "LoginEvnelixMobile" finds no entry and falls back to a DEFAULT_* code. A subclass's own
	 * name also finds no entry.
	 */
	static HashMap<String, LogCode> responseCodeMapSuccess = new HashMap<String, LogCode>();
	static {
		// Each of the 28 classes appears once, so no put replaces an earlier one. The same 28
		// classes, in the same order, are put into the fail and request tables below. A class
		// added to only some tables gets its own entry from those lookups and a DEFAULT_* entry
		// from the rest, with no error. Using a class literal loads that class but does not run
		// its static initializers.
		responseCodeMapSuccess.put(AirSeatMap.class.getName(), LogCode.AIR_SEAT_MAP_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(ApproveExpenseStatement.class.getName(), LogCode.APPROVE_EXPENSE_STATEMENT_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(ApproveTrip.class.getName(), LogCode.APPROVE_TRIP_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(CorporateLocations.class.getName(), LogCode.CORPORATE_LOCATIONS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(CurrentCoordinates.class.getName(), LogCode.CURRENT_COORDINATES_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(DownloaderBackgroundImage.class.getName(), LogCode.DOWNLOAD_BACKGROUND_IMAGE_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(DownloaderCorporateLogo.class.getName(), LogCode.DOWNLOAD_CORPORATE_LOGO_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(EmailTrip.class.getName(), LogCode.EMAIL_TRIP_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(ExchangeRates.class.getName(), LogCode.EXCHANGE_RATES_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(ExpenseStatements.class.getName(), LogCode.EXPENSE_STATEMENTS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(ExpenseReceiptSenderService.class.getName(), LogCode.EXPENSE_RECEIPT_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(GoogleGeocoding.class.getName(), LogCode.GOOGLE_GEOCODING_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(GoogleMapsRoute.class.getName(), LogCode.GOOGLE_MAPS_ROUTE_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(GoogleReverseGeocoding.class.getName(), LogCode.GOOGLE_REVERSE_GEOCODING_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(LoadHistorySegments.class.getName(), LogCode.HISTORY_TRIPS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(LocationInformation.class.getName(), LogCode.LOCATION_INFORMATION_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(LoginEvnelixMobile.class.getName(), LogCode.LOGIN_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(LogOut.class.getName(), LogCode.LOGOUT_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(OnlineFlightCheckIn.class.getName(), LogCode.ONLINE_CHECK_IN_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(PopulateForApprovalTrips.class.getName(), LogCode.TRIPS_FOR_APPROVAL_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(PopulateTrips.class.getName(), LogCode.TRIPS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(PublicTransportStations.class.getName(), LogCode.PUBLIC_TRANSPORT_STATIONS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(RejectExpenseStatement.class.getName(), LogCode.REJECT_EXPENSE_STATEMENT_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(RejectTrip.class.getName(), LogCode.REJECT_TRIP_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(StationTimeTables.class.getName(), LogCode.STATION_TIME_TABLES_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(SubscribeNotify.class.getName(), LogCode.SUBSCRIBE_NOTIFY_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(SystemSettings.class.getName(), LogCode.SYSTEM_SETTINGS_RESPONSE_SUCCESS);
		responseCodeMapSuccess.put(WeatherForLocation.class.getName(), LogCode.WEATHER_FOR_LOCATION_RESPONSE_SUCCESS);
	}
	
	/**
	 * This field has no initializer, so it is null until the static block below assigns it. Static
	 * blocks run in source order after the constants are built, and nothing reads the field before
	 * that assignment.
	 */
	static HashMap<String, LogCode> responseCodeMapFail;
	static {
		responseCodeMapFail = new HashMap<String, LogCode>();
		// The failure counterpart of the success table: the same keys, each mapped to that call's
		// *_RESPONSE_FAIL constant.
		responseCodeMapFail.put(AirSeatMap.class.getName(), LogCode.AIR_SEAT_MAP_RESPONSE_FAIL);
		responseCodeMapFail.put(ApproveExpenseStatement.class.getName(), LogCode.APPROVE_EXPENSE_STATEMENT_RESPONSE_FAIL);
		responseCodeMapFail.put(ApproveTrip.class.getName(), LogCode.APPROVE_TRIP_RESPONSE_FAIL);
		responseCodeMapFail.put(CorporateLocations.class.getName(), LogCode.CORPORATE_LOCATIONS_RESPONSE_FAIL);
		responseCodeMapFail.put(CurrentCoordinates.class.getName(), LogCode.CURRENT_COORDINATES_RESPONSE_FAIL);
		responseCodeMapFail.put(DownloaderBackgroundImage.class.getName(), LogCode.DOWNLOAD_BACKGROUND_IMAGE_RESPONSE_FAIL);
		responseCodeMapFail.put(DownloaderCorporateLogo.class.getName(), LogCode.DOWNLOAD_CORPORATE_LOGO_RESPONSE_FAIL);
		responseCodeMapFail.put(EmailTrip.class.getName(), LogCode.EMAIL_TRIP_RESPONSE_FAIL);
		responseCodeMapFail.put(ExchangeRates.class.getName(), LogCode.EXCHANGE_RATES_RESPONSE_FAIL);
		responseCodeMapFail.put(ExpenseStatements.class.getName(), LogCode.EXPENSE_STATEMENTS_RESPONSE_FAIL);
		responseCodeMapFail.put(ExpenseReceiptSenderService.class.getName(), LogCode.EXPENSE_RECEIPT_RESPONSE_FAIL);
		responseCodeMapFail.put(GoogleGeocoding.class.getName(), LogCode.GOOGLE_GEOCODING_RESPONSE_FAIL);
		responseCodeMapFail.put(GoogleMapsRoute.class.getName(), LogCode.GOOGLE_MAPS_ROUTE_RESPONSE_FAIL);
		responseCodeMapFail.put(GoogleReverseGeocoding.class.getName(), LogCode.GOOGLE_REVERSE_GEOCODING_RESPONSE_FAIL);
		responseCodeMapFail.put(LoadHistorySegments.class.getName(), LogCode.HISTORY_TRIPS_RESPONSE_FAIL);
		responseCodeMapFail.put(LocationInformation.class.getName(), LogCode.LOCATION_INFORMATION_RESPONSE_FAIL);
		responseCodeMapFail.put(LoginEvnelixMobile.class.getName(), LogCode.LOGIN_RESPONSE_FAIL);
		responseCodeMapFail.put(LogOut.class.getName(), LogCode.LOGOUT_RESPONSE_FAIL);
		responseCodeMapFail.put(OnlineFlightCheckIn.class.getName(), LogCode.ONLINE_CHECK_IN_RESPONSE_FAIL);
		responseCodeMapFail.put(PopulateForApprovalTrips.class.getName(), LogCode.TRIPS_FOR_APPROVAL_RESPONSE_FAIL);
		responseCodeMapFail.put(PopulateTrips.class.getName(), LogCode.TRIPS_RESPONSE_FAIL);
		responseCodeMapFail.put(PublicTransportStations.class.getName(), LogCode.PUBLIC_TRANSPORT_STATIONS_RESPONSE_FAIL);
		responseCodeMapFail.put(RejectExpenseStatement.class.getName(), LogCode.REJECT_EXPENSE_STATEMENT_RESPONSE_FAIL);
		responseCodeMapFail.put(RejectTrip.class.getName(), LogCode.REJECT_TRIP_RESPONSE_FAIL);
		responseCodeMapFail.put(StationTimeTables.class.getName(), LogCode.STATION_TIME_TABLES_RESPONSE_FAIL);
		responseCodeMapFail.put(SubscribeNotify.class.getName(), LogCode.SUBSCRIBE_NOTIFY_RESPONSE_FAIL);
		responseCodeMapFail.put(SystemSettings.class.getName(), LogCode.SYSTEM_SETTINGS_RESPONSE_FAIL);
		responseCodeMapFail.put(WeatherForLocation.class.getName(), LogCode.WEATHER_FOR_LOCATION_RESPONSE_FAIL);
	}
	
	/**
	 * Assigned the same way as the fail table: null until the block below runs during class
	 * initialization.
	 */
	static HashMap<String, LogCode> requestCodeMap;
	static {
		requestCodeMap = new HashMap<String, LogCode>();
		// Each key maps to that call's *_REQUEST constant, whose single placeholder takes the
		// session id, not a status code.
		requestCodeMap.put(AirSeatMap.class.getName(), LogCode.AIR_SEAT_MAP_REQUEST);
		requestCodeMap.put(ApproveExpenseStatement.class.getName(), LogCode.APPROVE_EXPENSE_STATEMENT_REQUEST);
		requestCodeMap.put(ApproveTrip.class.getName(), LogCode.APPROVE_TRIP_REQUEST);
		requestCodeMap.put(CorporateLocations.class.getName(), LogCode.CORPORATE_LOCATIONS_REQUEST);
		requestCodeMap.put(CurrentCoordinates.class.getName(), LogCode.CURRENT_COORDINATES_REQUEST);
		requestCodeMap.put(DownloaderBackgroundImage.class.getName(), LogCode.DOWNLOAD_BACKGROUND_IMAGE_REQUEST);
		requestCodeMap.put(DownloaderCorporateLogo.class.getName(), LogCode.DOWNLOAD_CORPORATE_LOGO_REQUEST);
		requestCodeMap.put(EmailTrip.class.getName(), LogCode.EMAIL_TRIP_REQUEST);
		requestCodeMap.put(ExchangeRates.class.getName(), LogCode.EXCHANGE_RATES_REQUEST);
		requestCodeMap.put(ExpenseStatements.class.getName(), LogCode.EXPENSE_STATEMENTS_REQUEST);
		requestCodeMap.put(ExpenseReceiptSenderService.class.getName(), LogCode.EXPENSE_RECEIPT_REQUEST);
		requestCodeMap.put(GoogleGeocoding.class.getName(), LogCode.GOOGLE_GEOCODING_REQUEST);
		requestCodeMap.put(GoogleMapsRoute.class.getName(), LogCode.GOOGLE_MAPS_ROUTE_REQUEST);
		requestCodeMap.put(GoogleReverseGeocoding.class.getName(), LogCode.GOOGLE_REVERSE_GEOCODING_REQUEST);
		requestCodeMap.put(LoadHistorySegments.class.getName(), LogCode.HISTORY_TRIPS_REQUEST);
		requestCodeMap.put(LocationInformation.class.getName(), LogCode.LOCATION_INFORMATION_REQUEST);
		requestCodeMap.put(LoginEvnelixMobile.class.getName(), LogCode.LOGIN_REQUEST);
		requestCodeMap.put(LogOut.class.getName(), LogCode.LOGOUT_REQUEST);
		requestCodeMap.put(OnlineFlightCheckIn.class.getName(), LogCode.ONLINE_CHECK_IN_REQUEST);
		requestCodeMap.put(PopulateForApprovalTrips.class.getName(), LogCode.TRIPS_FOR_APPROVAL_REQUEST);
		requestCodeMap.put(PopulateTrips.class.getName(), LogCode.TRIPS_REQUEST);
		requestCodeMap.put(PublicTransportStations.class.getName(), LogCode.PUBLIC_TRANSPORT_STATIONS_REQUEST);
		requestCodeMap.put(RejectExpenseStatement.class.getName(), LogCode.REJECT_EXPENSE_STATEMENT_REQUEST);
		requestCodeMap.put(RejectTrip.class.getName(), LogCode.REJECT_TRIP_REQUEST);
		requestCodeMap.put(StationTimeTables.class.getName(), LogCode.STATION_TIME_TABLES_REQUEST);
		requestCodeMap.put(SubscribeNotify.class.getName(), LogCode.SUBSCRIBE_NOTIFY_REQUEST);
		requestCodeMap.put(SystemSettings.class.getName(), LogCode.SYSTEM_SETTINGS_REQUEST);
		requestCodeMap.put(WeatherForLocation.class.getName(), LogCode.WEATHER_FOR_LOCATION_REQUEST);
	}
	
	/**
	 * Holds the unformatted template. It is set once by the constructor, and the shown code has no
	 * setter.
	 */
	private String message;
	
	/**
	 * Returns the template with its placeholders still in it; the caller supplies the arguments
	 * and does the formatting.
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * An enum constructor is implicitly private. It runs once per constant, in declaration order,
	 * while the class initializes and before the three static blocks fill the tables.
	 */
	LogCode(String message) {
		this.message = message;
	}

	/**
	 * Resolves a class name to its success entry in two steps. A null name goes straight to
	 * DEFAULT_RESPONSE_SUCCESS; otherwise the map result is used, and a missing key also falls
	 * back to the default. For example, PopulateTrips.class.getName() yields
	 * TRIPS_RESPONSE_SUCCESS, while null yields DEFAULT_RESPONSE_SUCCESS. The method never returns
	 * null, so callers can use the result directly.
	 */
	public static LogCode getResponseLogCodeSuccess(String className) {
		LogCode result;
		
		if (className == null) {
			result = LogCode.DEFAULT_RESPONSE_SUCCESS;
		}
		else {
			// HashMap.get returns null for a key it does not hold, and that null is what the next
			// check turns into the default.
			result = responseCodeMapSuccess.get(className);
			if (result == null) {
				result = LogCode.DEFAULT_RESPONSE_SUCCESS;
			}
		}
		
		return result;
	}

	/**
	 * Same two-step resolution as the success lookup, against the fail table. A null or unmapped
	 * name yields DEFAULT_RESPONSE_FAIL. For example, RejectTrip.class.getName() yields
	 * REJECT_TRIP_RESPONSE_FAIL. The result is never null.
	 */
	public static LogCode getResponseLogCodeFail(String className) {
		LogCode result;
		
		if (className == null) {
			result = LogCode.DEFAULT_RESPONSE_FAIL;
		}
		else {
			// A lookup from another thread sees the filled table, because class initialization
			// completes before any other thread can use LogCode.
			result = responseCodeMapFail.get(className);
			if (result == null) {
				result = LogCode.DEFAULT_RESPONSE_FAIL;
			}
		}
		
		return result;
	}
	
	/**
	 * Same two-step resolution as the response lookups, against the request table. For example,
	 * WeatherForLocation.class.getName() yields WEATHER_FOR_LOCATION_REQUEST, and null yields
	 * DEFAULT_REQUEST. Every possible result takes exactly one argument, the session id.
	 */
	public static LogCode getRequestLogCode(String className) {
		LogCode result;
		
		if (className == null) {
			result = LogCode.DEFAULT_REQUEST;
		}
		else {
			// An absent key returns null here, and the check below turns it into DEFAULT_REQUEST.
			result = requestCodeMap.get(className);
			if (result == null) {
				result = LogCode.DEFAULT_REQUEST;
			}
		}
		
		return result;
	}
	
	/**
	 * Joins the constant name and its unformatted template with " ::: ". For example,
	 * LOGIN_REQUEST gives "LOGIN_REQUEST ::: Login request with evnelix Session Id: %s".
	 * Placeholders remain in the result, so it must be formatted afterwards if arguments are to be
	 * filled in.
	 */
	public String getStringValue() {
		// Enum.name() is final and returns the identifier exactly as declared, so the prefix
		// cannot differ from the constant's source name whatever its template says.
		return name() + " ::: " + getMessage();
	}
}
