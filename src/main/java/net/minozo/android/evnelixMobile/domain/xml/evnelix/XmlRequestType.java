/*
 * Converts between the generated RequestType object and a DOM element whose children each carry
 * one request kind. Both methods are static, and the private constructor keeps the class from
 * being instantiated. unmarshal only tests whether the named element exists. marshal builds the
 * element, hands each selected request kind to its own per-kind marshaller, which appends a child
 * under it, and attaches the finished element to the parent last. Children come out in the order
 * of the checks in marshal, not in the order the object was filled.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RequestType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlRequestType extends XmlObject {

	/**
	 * Child element names used by marshal; each is passed to the matching per-kind marshaller,
	 * which uses it as the name of the element it creates.
	 */
	private static final String APPROVE_TRIP = "ApproveTrip";
	private static final String CANCEL_TRIP_BEGIN = "CancelTripBegin";
	private static final String CANCEL_TRIP_COMPLETE = "CancelTripComplete";
	private static final String CORPORATE_LAYER = "CorporateLayer";
	private static final String EMAIL_TRIP = "EmailTrip";
	private static final String EXCHANGE_RATES = "ExchangeRates";
	private static final String LOCATION_INFORMATION = "LocationInformation";
	private static final String LOG_IN = "LogIn";
	private static final String LOG_OUT = "LogOut";
	private static final String ONLINE_FLIGHT_CHECK_IN = "OnlineFlightCheckIn";
	private static final String REJECT_TRIP = "RejectTrip";
	private static final String SESSION_STATUS = "SessionStatus";
	private static final String SUBSCRIBE_NOTIFY = "SubscribeNotify";
	private static final String SYSTEM_SETTINGS = "SystemSettings";
	private static final String HOTEL_RATE_AVAILABILITY = "HotelRateAvailability";
	private static final String TRIPS = "Trips";
	private static final String TRIP_AIR_SEAT_MAPS = "TripAirSeatMaps";
	private static final String TRIP_APPROVERS = "TripApprovers";
	private static final String TRIP_SET_APPROVERS = "TripSetApprovers";
	private static final String UNSUBSCRIBE_NOTIFY = "UnsubscribeNotify";
	private static final String WEATHER_FOR_LOCATION = "WeatherForLocation";
	private static final String HOTEL_AVAILABILITY_START = "HotelAvailabilityStart";
	private static final String HOTEL_AVAILABILITY_NEXT = "HotelAvailabilityNext";
	private static final String WEB_VIEW_AUTHORIZATION = "WebViewAuthorization";

	/**
	 * Private constructor.
	 */
	private XmlRequestType() {
		
	}

	/**
	 * Unmarshal the node XML representation and returns corresponded generated object. 
	 * 
	 * @param aNode Root node.
	 * @param aLocalName Node name to unmarshal.
	 * @return Corresponded generated object.
	 */
	public static RequestType unmarshal(Node aNode, String aLocalName) {
		
		// Stays null when aNode holds no element named aLocalName, so callers must check for null.
		RequestType _result = null;   
		
		Element _element = XMLUtil.getFirstElement(aNode, aLocalName);
		
		if (_element != null) {
			
			// Only presence is recorded: none of the element's attributes or children are copied
			// into the new object.
			_result = new RequestType();
			
		}

		return _result;
		
	}

	/**
	 * Creates a new XML element of a given name into given document and appends it to given parent.
	 *  
	 * @param aGeneratedObject The object to marshal.
	 * @param aDocument Document inside which marshalling will be performed.
	 * @param aParentNode Node to which generated element will be appended. 
	 * @param aLocalName Name of the element to create.
	 */
	public static void marshal(RequestType aGeneratedObject, Document aDocument, Node aParentNode, String aLocalName) {
		
		// The element is created in aDocument but stays detached while children are added under
		// it; it is attached to aParentNode only at the end.
		Element _node = aDocument.createElement(aLocalName);
		
		// Each kind needs both its if-flag true and a non-null value; a flag with a null value, or
		// a value with the flag false, writes nothing. The checks are independent rather than
		// else-if, so every kind that passes is written. For example, ifLogIn true with a LogIn
		// value plus ifTrips true with getTrips null yields exactly one LogIn child. A null
		// aGeneratedObject throws NullPointerException here, after the element was created but
		// before anything is attached.
		if (aGeneratedObject.ifLogIn() && aGeneratedObject.getLogIn() != null) {

			XmlLogInRequestType.marshal(aGeneratedObject.getLogIn(), aDocument, _node, LOG_IN);
			
		}

		if (aGeneratedObject.ifTrips() && aGeneratedObject.getTrips() != null) {

			XmlTripsRequestType.marshal(aGeneratedObject.getTrips(), aDocument, _node, TRIPS);
			
		}
		
		if (aGeneratedObject.ifWeatherForLocation() && aGeneratedObject.getWeatherForLocation() != null) {

			XmlWeatherForLocationRequestType.marshal(aGeneratedObject.getWeatherForLocation(), aDocument, _node, WEATHER_FOR_LOCATION);
			
		}

		if (aGeneratedObject.ifLocationInformation() && aGeneratedObject.getLocationInformation() != null) {

			XmlLocationInformationRequestType.marshal(aGeneratedObject.getLocationInformation(), aDocument, _node, LOCATION_INFORMATION);
			
		}
		
		if (aGeneratedObject.ifOnlineFlightCheckIn() && aGeneratedObject.getOnlineFlightCheckIn() != null) {

			XmlOnlineFlightCheckInRequestType.marshal(aGeneratedObject.getOnlineFlightCheckIn(), aDocument, _node, ONLINE_FLIGHT_CHECK_IN);
			
		}

		if (aGeneratedObject.ifSystemSettings() && aGeneratedObject.getSystemSettings() != null) {

			XmlSystemSettingsRequestType.marshal(aGeneratedObject.getSystemSettings(), aDocument, _node, SYSTEM_SETTINGS);
			
		}
		
		if (aGeneratedObject.ifEmailTrip() && aGeneratedObject.getEmailTrip() != null) {

			XmlEmailTripRequestType.marshal(aGeneratedObject.getEmailTrip(), aDocument, _node, EMAIL_TRIP);
			
		}

		if (aGeneratedObject.ifLogOut() && aGeneratedObject.getLogOut() != null) {

			XmlLogOutRequestType.marshal(aGeneratedObject.getLogOut(), aDocument, _node, LOG_OUT);
			
		}

		if (aGeneratedObject.ifSessionStatus() && aGeneratedObject.getSessionStatus() != null) {

			XmlSessionStatusRequestType.marshal(aGeneratedObject.getSessionStatus(), aDocument, _node, SESSION_STATUS);
			
		}
		
		if (aGeneratedObject.ifExchangeRates() && aGeneratedObject.getExchangeRates() != null) {

			XmlExchangeRatesRequestType.marshal(aGeneratedObject.getExchangeRates(), aDocument, _node, EXCHANGE_RATES);
			
		}
		
		if (aGeneratedObject.ifSubscribeNotify() && aGeneratedObject.getSubscribeNotify() != null) {

			XmlSubscribeNotifyRequestType.marshal(aGeneratedObject.getSubscribeNotify(), aDocument, _node, SUBSCRIBE_NOTIFY);
			
		}
		
		if (aGeneratedObject.ifUnsubscribeNotify() && aGeneratedObject.getUnsubscribeNotify() != null) {

			XmlUnsubscribeNotifyRequestType.marshal(aGeneratedObject.getUnsubscribeNotify(), aDocument, _node, UNSUBSCRIBE_NOTIFY);
			
		}
		
		if (aGeneratedObject.ifApproveTrip() && aGeneratedObject.getApproveTrip() != null) {

			XmlApproveTripRequestType.marshal(aGeneratedObject.getApproveTrip(), aDocument, _node, APPROVE_TRIP);
			
		}

		if (aGeneratedObject.ifRejectTrip() && aGeneratedObject.getRejectTrip() != null) {

			XmlRejectTripRequestType.marshal(aGeneratedObject.getRejectTrip(), aDocument, _node, REJECT_TRIP);
			
		}

		if (aGeneratedObject.ifTripApprovers() && aGeneratedObject.getTripApprovers() != null) {

			XmlTripApproversRequestType.marshal(aGeneratedObject.getTripApprovers(), aDocument, _node, TRIP_APPROVERS);
			
		}

		if (aGeneratedObject.ifTripSetApprovers() && aGeneratedObject.getTripSetApprovers() != null) {

			XmlTripSetApproversRequestType.marshal(aGeneratedObject.getTripSetApprovers(), aDocument, _node, TRIP_SET_APPROVERS);
			
		}

		if (aGeneratedObject.ifCorporateLayer() && aGeneratedObject.getCorporateLayer() != null) {

			XmlCorporateLayerRequestType.marshal(aGeneratedObject.getCorporateLayer(), aDocument, _node, CORPORATE_LAYER);
			
		}

		if (aGeneratedObject.ifTripAirSeatMaps() && aGeneratedObject.getTripAirSeatMaps() != null) {

			XmlTripAirSeatMapsRequestType.marshal(aGeneratedObject.getTripAirSeatMaps(), aDocument, _node, TRIP_AIR_SEAT_MAPS);
			
		}

		if (aGeneratedObject.ifCancelTripBegin() && aGeneratedObject.getCancelTripBegin() != null) {

			XmlCancelTripBeginRequestType.marshal(aGeneratedObject.getCancelTripBegin(), aDocument, _node, CANCEL_TRIP_BEGIN);
			
		}
		
		if (aGeneratedObject.ifCancelTripComplete() && aGeneratedObject.getCancelTripComplete() != null) {

			XmlCancelTripCompleteRequestType.marshal(aGeneratedObject.getCancelTripComplete(), aDocument, _node, CANCEL_TRIP_COMPLETE);
			
		}
		
		// The two hotel availability kinds are checked separately, so a request with both flags
		// set and both values present writes both a HotelAvailabilityStart and a
		// HotelAvailabilityNext child.
		if (aGeneratedObject.ifHotelAvailabilityStart() && aGeneratedObject.getHotelAvailabilityStart() != null) {

			XmlHotelAvailabilityStartRequestType.marshal(aGeneratedObject.getHotelAvailabilityStart(), aDocument, _node, HOTEL_AVAILABILITY_START);
			
		}

		if (aGeneratedObject.ifHotelAvailabilityNext() && aGeneratedObject.getHotelAvailabilityNext() != null) {

			XmlHotelAvailabilityNextRequestType.marshal(aGeneratedObject.getHotelAvailabilityNext(), aDocument, _node, HOTEL_AVAILABILITY_NEXT);
			
		}
		
		if (aGeneratedObject.ifHotelRateAvailability() && aGeneratedObject.getHotelRateAvailability() != null) {

			XmlHotelRateAvailabilityRequestType.marshal(aGeneratedObject.getHotelRateAvailability(), aDocument, _node, HOTEL_RATE_AVAILABILITY);
			
		}
		
		// Last of the checks; a new request kind needs its own name constant and check in this
		// method, or it is left out of the output without any error.
		if (aGeneratedObject.ifWebViewAuthorization() && aGeneratedObject.getWebViewAuthorization() != null) {

			XmlWebViewAuthorizationRequestType.marshal(aGeneratedObject.getWebViewAuthorization(), aDocument, _node, WEB_VIEW_AUTHORIZATION);
			
		}
		
		// Appending last means that if any per-kind marshaller throws, aParentNode gains no
		// partial element.
		aParentNode.appendChild(_node);
		
	}
	
}
