/*
 * Converts between the generated ResponseType object and a DOM element that holds a version
 * attribute and response children. unmarshal finds the named element and copies a non-empty
 * version. It then probes the known child names in a fixed order, keeps only the first kind found
 * and returns at once. CancellationComplete is handled inline by presence alone, and every other
 * kind by its own per-kind unmarshaller. marshal writes every non-null kind through the matching
 * per-kind marshaller, in the same order as the probes, sets the version attribute, and attaches
 * the element to the parent last.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancellationCompleteResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateAvailabilityResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LoggedInResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LoggedOutResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineCheckInAirlinesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SubscribedResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApprovedResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApproversResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripRejectedResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripSentResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.UnsubscribedResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationResponseType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlResponseType extends XmlObject {

	/**
	 * Child element names shared by unmarshal and marshal, so each kind is read and written under
	 * the same name.
	 */
	private static final String ERROR = "Error";
	private static final String LOGGED_IN = "LoggedIn";
	private static final String LOGGED_OUT = "LoggedOut";
	private static final String ONLINE_CHECK_IN_AIRLINES = "OnlineCheckInAirlines";
	private static final String SESSION_STATUS = "SessionStatus";
	private static final String SYSTEM_SETTINGS = "SystemSettings";
	private static final String TRIPS = "Trips";
	private static final String TRIP_SENT = "TripSent";
	private static final String TRIP_APPROVED = "TripApproved";
	private static final String CORPORATE_LAYER = "CorporateLayer";
	private static final String HOTEL_RATE_AVAILABILITY = "HotelRateAvailability";
	private static final String TRIP_REJECTED = "TripRejected";
	private static final String TRIP_APPROVERS = "TripApprovers";
	private static final String TRIP_AIR_SEAT_MAPS = "TripAirSeatMaps";
	private static final String TRIP_FOR_CACELLATION = "TripForCancellation";
	private static final String CANCELLATION_COMPLETE = "CancellationComplete";
	private static final String WEATHER_FORECAST = "WeatherForecast";
	private static final String LOCATION_INFORMATION = "LocationInformation";
	private static final String HOTEL_AVAILABILITY = "HotelAvailability";
	private static final String UNSUBSCRIBED = "Unsubscribed";
	private static final String SUBSCRIBED = "Subscribed";
	private static final String CURRENCIES = "Currencies";
	/**
	 * Attribute name, not a child element: it is read from and written to the wrapper element
	 * itself.
	 */
	private static final String VERSION = "version";
	private static final String WEB_VIEW_AUTHORIZATION = "WebViewAuthorization";
	
	/**
	 * Private constructor.
	 */
	private XmlResponseType() {
		
	}

	/**
	 * Unmarshal the node XML representation and returns corresponded generated object. 
	 * 
	 * @param aNode Root node.
	 * @param aLocalName Node name to unmarshal.
	 * @return Corresponded generated object.
	 */
	public static ResponseType unmarshal(Node aNode, String aLocalName) {
		
		// Null is returned only when aNode holds no element named aLocalName.
		ResponseType _result = null;   
		
		Element _element = XMLUtil.getFirstElement(aNode, aLocalName);
		
		if (_element != null) {
			
			// Created before any child is examined, so a present element always yields a non-null
			// ResponseType, even when no child matches.
			_result = new ResponseType();
		
			// DOM getAttribute returns an empty string rather than null for an absent attribute,
			// so the emptiness test below, not a null test, decides whether version is set.
			String _version = _element.getAttribute(VERSION);
			
			if (StringUtil.isNotEmpty(_version)) {
				
				_result.setVersion(_version);
				
			}
			
			// The probes run one at a time and each hit returns immediately, so at most one
			// response kind is stored. For example, an element with both Trips and Error children
			// yields a result with only setTrips applied, because Trips is probed third and Error
			// ninth. The version copied above is already set on every early return.
			LoggedInResponseType _loggedIn = XmlLoggedInResponseType.unmarshal(_element, LOGGED_IN);
			
			if (_loggedIn != null) {
				
				_result.setLoggedIn(_loggedIn);
				
				return _result;
				
			}
			
			OnlineCheckInAirlinesResponseType _onlineCheckInAirlines = XmlOnlineCheckInAirlinesResponseType.unmarshal(_element, ONLINE_CHECK_IN_AIRLINES);
			
			if (_onlineCheckInAirlines != null) {
				
				_result.setOnlineCheckInAirlines(_onlineCheckInAirlines);
				
				return _result;
				
			}
			
			TripsResponseType _trips = XmlTripsResponseType.unmarshal(_element, TRIPS);
			
			if (_trips != null) {
				
				_result.setTrips(_trips);
				
				return _result;
				
			}
			
			LocationInformationResponseType _locationInformation = XmlLocationInformationResponseType.unmarshal(_element, LOCATION_INFORMATION);
			
			if (_locationInformation != null) {
				
				_result.setLocationInformation(_locationInformation);
				
				return _result;
				
			}
			
			WeatherForecastResponseType _weatherForecast = XmlWeatherForecastResponseType.unmarshal(_element, WEATHER_FORECAST);
			
			if (_weatherForecast != null) {
				
				_result.setWeatherForecast(_weatherForecast);
				
				return _result;
				
			}
			
			TripSentResponseType _tripSent = XmlTripSentResponseType.unmarshal(_element, TRIP_SENT);
			
			if (_tripSent != null) {
				
				_result.setTripSent(_tripSent);
				
				return _result;
				
			}

			LoggedOutResponseType _loggedOut = XmlLoggedOutResponseType.unmarshal(_element, LOGGED_OUT);
			
			if (_loggedOut != null) {
				
				_result.setLoggedOut(_loggedOut);
				
				return _result;
				
			}

			SystemSettingsResponseType _systemSettings = XmlSystemSettingsResponseType.unmarshal(_element, SYSTEM_SETTINGS);
			
			if (_systemSettings != null) {
				
				_result.setSystemSettings(_systemSettings);
				
				return _result;
				
			}
			
			// Error is reached only if none of the eight kinds above matched, so an error element
			// sent alongside one of them is not stored.
			ErrorResponseType _errorResponse = XmlErrorResponseType.unmarshal(_element, ERROR);

			if (_errorResponse != null) {
				
				_result.setError(_errorResponse);
				
				return _result;
				
			}
			
			// Session status is probed after Error, so a response carrying both is read as an
			// error only.
			SessionStatusResponseType _sessionStatus = XmlSessionStatusResponseType.unmarshal(_element, SESSION_STATUS);

			if (_sessionStatus != null) {
				
				_result.setSessionStatus(_sessionStatus);
				
				return _result;
				
			}

			CurrenciesResponseType _currencies = XmlCurrenciesResponseType.unmarshal(_element, CURRENCIES);

			if (_currencies != null) {
				
				_result.setCurrencies(_currencies);
				
				return _result;
				
			}
			
			SubscribedResponseType _subscribed = XmlSubscribedResponseType.unmarshal(_element, SUBSCRIBED);

			if (_subscribed != null) {
				
				_result.setSubscribed(_subscribed);
				
				return _result;
				
			}

			UnsubscribedResponseType _unsubscribed = XmlUnsubscribedResponseType.unmarshal(_element, UNSUBSCRIBED);

			if (_unsubscribed != null) {
				
				_result.setUnsubscribed(_unsubscribed);
				
				return _result;
				
			}

			TripApprovedResponseType _tripApproved = XmlTripApprovedResponseType.unmarshal(_element, TRIP_APPROVED);

			if (_tripApproved != null) {
				
				_result.setTripApproved(_tripApproved);
				
				return _result;
				
			}

			TripRejectedResponseType _tripRejected = XmlTripRejectedResponseType.unmarshal(_element, TRIP_REJECTED);

			if (_tripRejected != null) {
				
				_result.setTripRejected(_tripRejected);
				
				return _result;
				
			}
			
			TripApproversResponseType _tripApprovers = XmlTripApproversResponseType.unmarshal(_element, TRIP_APPROVERS);

			if (_tripApprovers != null) {
				
				_result.setTripApprovers(_tripApprovers);
				
				return _result;
				
			}
			
			CorporateLayerResponseType _corporateLayers = XmlCorporateLayerResponseType.unmarshal(_element, CORPORATE_LAYER);

			if (_corporateLayers != null) {
				
				_result.setCorporateLayer(_corporateLayers);
				
				return _result;
			}

			TripAirSeatMapsResponseType _tripAirSeatMaps = XmlTripAirSeatMapsResponseType.unmarshal(_element, TRIP_AIR_SEAT_MAPS);

			if (_tripAirSeatMaps != null) {
				
				_result.setTripAirSeatMaps(_tripAirSeatMaps);
				
				return _result;
				
			}

			TripForCancellationResponseType _tripForCancellation = XmlTripForCancellationResponseType.unmarshal(_element, TRIP_FOR_CACELLATION);

			if (_tripForCancellation != null) {
				
				_result.setTripForCancellation(_tripForCancellation);
				
				return _result;
				
			}
			
			// CancellationComplete is an empty element, so only its presence matters
			CancellationCompleteResponseType _cancellationComplete = null;

			if (XMLUtil.getFirstElement(_element, CANCELLATION_COMPLETE) != null) {

				_cancellationComplete = new CancellationCompleteResponseType();

			}

			// _cancellationComplete is non-null exactly when the lookup above found the element,
			// so this branch returns like the other probes.
			if (_cancellationComplete != null) {
				
				_result.setCancellationComplete(_cancellationComplete);
				
				return _result;
				
			}
			
			// HotelAvailability is probed before HotelRateAvailability; an element with both
			// yields only the HotelAvailability part.
			HotelAvailabilityResponseType _hotelAvailability = XmlHotelAvailabilityResponseType.unmarshal(_element, HOTEL_AVAILABILITY);
			
			if (_hotelAvailability != null) {
				
				_result.setHotelAvailability (_hotelAvailability);
				
				return _result;
				
			}
			
			HotelRateAvailabilityResponseType _hotelRateAvailability = XmlHotelRateAvailabilityResponseType.unmarshal(_element, HOTEL_RATE_AVAILABILITY);
			
			if (_hotelRateAvailability != null) {
				
				_result.setHotelRateAvailability (_hotelRateAvailability);
				
				return _result;
				
			}

			// Last probe; a new response kind must be added to this chain and to marshal at the
			// matching position, or it is ignored when read.
			WebViewAuthorizationResponseType _webViewAuthorization = XmlWebViewAuthorizationResponseType.unmarshal(_element, WEB_VIEW_AUTHORIZATION);

			if (_webViewAuthorization != null) {
				
				_result.setWebViewAuthorization (_webViewAuthorization);
				
				return _result;
				
			}


		}

		// Reached with a non-null result when the element exists but none of the known children
		// were found; that result carries at most the version.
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
	public static void marshal(ResponseType aGeneratedObject, Document aDocument, Node aParentNode, String aLocalName) {
		
		// Built detached and kept off aParentNode until every child and the version are in place.
		Element _node = aDocument.createElement(aLocalName);
		
		// Unlike the request side, no flags are consulted: every non-null kind is written, so
		// several set kinds give several children. These checks follow the same order as the
		// probes in unmarshal, so reading the output back keeps the first kind written here and
		// drops the rest. A null aGeneratedObject throws NullPointerException at this call.
		if (aGeneratedObject.getLoggedIn() != null) {
			
			XmlLoggedInResponseType.marshal(aGeneratedObject.getLoggedIn(), aDocument, _node, LOGGED_IN);
			
		}

		if (aGeneratedObject.getOnlineCheckInAirlines() != null) {
			
			XmlOnlineCheckInAirlinesResponseType.marshal(aGeneratedObject.getOnlineCheckInAirlines(), aDocument, _node, ONLINE_CHECK_IN_AIRLINES);
			
		}

		if (aGeneratedObject.getTrips() != null) {
			
			XmlTripsResponseType.marshal(aGeneratedObject.getTrips(), aDocument, _node, TRIPS);
			
		}

		if (aGeneratedObject.getLocationInformation() != null) {
			
			XmlLocationInformationResponseType.marshal(aGeneratedObject.getLocationInformation(), aDocument, _node, LOCATION_INFORMATION);
			
		}

		if (aGeneratedObject.getWeatherForecast() != null) {
			
			XmlWeatherForecastResponseType.marshal(aGeneratedObject.getWeatherForecast(), aDocument, _node, WEATHER_FORECAST);
			
		}

		if (aGeneratedObject.getTripSent() != null) {
			
			XmlTripSentResponseType.marshal(aGeneratedObject.getTripSent(), aDocument, _node, TRIP_SENT);
			
		}
		
		if (aGeneratedObject.getLoggedOut() != null) {
			
			XmlLoggedOutResponseType.marshal(aGeneratedObject.getLoggedOut(), aDocument, _node, LOGGED_OUT);
			
		}

		if (aGeneratedObject.getSystemSettings() != null) {
			
			XmlSystemSettingsResponseType.marshal(aGeneratedObject.getSystemSettings(), aDocument, _node, SYSTEM_SETTINGS);
			
		}
		
		if (aGeneratedObject.getError() != null) {

			XmlErrorResponseType.marshal(aGeneratedObject.getError(), aDocument, _node, ERROR);
			
		}
		
		if (aGeneratedObject.getSessionStatus() != null) {

			XmlSessionStatusResponseType.marshal(aGeneratedObject.getSessionStatus(), aDocument, _node, SESSION_STATUS);
			
		}

		if (aGeneratedObject.getCurrencies() != null) {

			XmlCurrenciesResponseType.marshal(aGeneratedObject.getCurrencies(), aDocument, _node, CURRENCIES);
			
		}
		
		if (aGeneratedObject.getSubscribed() != null) {
			
			XmlSubscribedResponseType.marshal(aGeneratedObject.getSubscribed(), aDocument, _node, SUBSCRIBED);
			
		}

		if (aGeneratedObject.getUnsubscribed() != null) {
			
			XmlUnsubscribedResponseType.marshal(aGeneratedObject.getUnsubscribed(), aDocument, _node, UNSUBSCRIBED);
			
		}

		if (aGeneratedObject.getTripApproved() != null) {
			
			XmlTripApprovedResponseType.marshal(aGeneratedObject.getTripApproved(), aDocument, _node, TRIP_APPROVED);
			
		}
		
		if (aGeneratedObject.getTripRejected() != null) {
			
			XmlTripRejectedResponseType.marshal(aGeneratedObject.getTripRejected(), aDocument, _node, TRIP_REJECTED);
			
		}
		
		if (aGeneratedObject.getTripApprovers() != null) {
			
			XmlTripApproversResponseType.marshal(aGeneratedObject.getTripApprovers(), aDocument, _node, TRIP_APPROVERS);
			
		}
		
		// The version attribute is set between children, but DOM keeps attributes apart from
		// children, so this position does not change the child order.
		if (aGeneratedObject.getVersion() != null) {
			
			_node.setAttribute(VERSION, aGeneratedObject.getVersion());
			
		}

		if (aGeneratedObject.getCorporateLayer() != null) {
			
			XmlCorporateLayerResponseType.marshal(aGeneratedObject.getCorporateLayer(), aDocument, _node, CORPORATE_LAYER);
			
		}

		if (aGeneratedObject.getTripAirSeatMaps() != null) {
			
			XmlTripAirSeatMapsResponseType.marshal(aGeneratedObject.getTripAirSeatMaps(), aDocument, _node, TRIP_AIR_SEAT_MAPS);
			
		}

		if (aGeneratedObject.getTripForCancellation() != null) {
			
			XmlTripForCancellationResponseType.marshal(aGeneratedObject.getTripForCancellation(), aDocument, _node, TRIP_FOR_CACELLATION);
			
		}

		if (aGeneratedObject.getCancellationComplete() != null) {
			
			// Written directly as an empty element, matching the presence-only read in unmarshal;
			// no content of the CancellationCompleteResponseType is written.
			Element _cancelComplete = aDocument.createElement(CANCELLATION_COMPLETE);

            _node.appendChild(_cancelComplete);
            
		}
	
		if (aGeneratedObject.getHotelAvailability() != null) {
			
			XmlHotelAvailabilityResponseType.marshal(aGeneratedObject.getHotelAvailability(), aDocument, _node, HOTEL_AVAILABILITY);
			
		}	
		
		if (aGeneratedObject.getHotelRateAvailability() != null) {
			
			XmlHotelRateAvailabilityResponseType.marshal(aGeneratedObject.getHotelRateAvailability(), aDocument, _node, HOTEL_RATE_AVAILABILITY);
			
		}	
	
		if (aGeneratedObject.getWebViewAuthorization() != null) {
			
			XmlWebViewAuthorizationResponseType.marshal(aGeneratedObject.getWebViewAuthorization(), aDocument, _node, WEB_VIEW_AUTHORIZATION);
			
		}	


		
		// Appending last means a per-kind marshaller that throws leaves aParentNode without a
		// partial element.
		aParentNode.appendChild(_node);
		
	}

}
