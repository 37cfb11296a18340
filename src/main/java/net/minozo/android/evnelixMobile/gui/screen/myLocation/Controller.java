/*
 * Builds the data for the "my location" screen and passes results from background business calls
 * back to that screen. loadMyLocations combines the locations saved on the device with points
 * taken from booked trips. Each trip segment is dispatched by its kind to an overload of
 * computeLocations, which turns coordinates into MyLocationBean entries tagged with a small
 * drawable id. The request methods start GoogleMapsRoute, GoogleReverseGeocoding,
 * CorporateLocations or LocationInformation, and their results come back through onBusinessData,
 * which sends each one to the matching activity call according to its runtime type. Nearly every
 * method uses the activity field, so onSetActivity has to run first.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation;

import android.view.View;

import com.siemens.simobility.PublicTransport;
import com.siemens.simobility.PublicTransportTimetables;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.CorporateLocations;
import net.minozo.android.evnelixMobile.business.GoogleGeocoding;
import net.minozo.android.evnelixMobile.business.GoogleMapsRoute;
import net.minozo.android.evnelixMobile.business.GoogleReverseGeocoding;
import net.minozo.android.evnelixMobile.business.LocationInformation;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.PublicTransportStations;
import net.minozo.android.evnelixMobile.business.StationTimeTables;
import net.minozo.android.evnelixMobile.domain.message.CorporateLayersRequestBean;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteRequestCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteResponceCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.MapRouteType;
import net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding.GeocodeResponse;
import net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding.GeocodeResponseResult;
import net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding.GeocodeResponseResultType;
import net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding.GeocodeResponseStatus;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class Controller extends BaseEvnelixController
{
	/**
	 * Set only by onSetActivity. The other methods dereference it without a null check, so any
	 * call made before the activity is attached throws a NullPointerException.
	 */
	private EvnelixMyLocationActivity activity;
	/**
	 * The business-method classes reported through getSupportedSenderClasses. The getter returns
	 * this array itself rather than a copy, so a caller that changes its elements changes what
	 * this controller reports.
	 */
	private final Class<?>[] classes = {PublicTransportStations.class, StationTimeTables.class, GoogleReverseGeocoding.class, GoogleMapsRoute.class};
	
	
	@Override
	public Class<?>[] getSupportedSenderClasses() {
		return classes;
	}

	@Override
	protected void onPerformMessage(Message message) {
		// Only the refresh message type is acted on; every other message is left unconsumed and
		// ignored. The consumed flag is set before loading, so it stays set even if
		// loadMyLocations throws.
		if(message.getMessageType().equals(UserMessageType.REFRESH_NEW_MY_LOCATION_SCREEN)) {
			message.setConsumed(true);
			loadMyLocations();
		}
	}

	@Override
	public void onSetActivity(EvnelixControllerScreen activity) {
		// The cast throws a ClassCastException if any other screen type is passed in; this
		// controller works only with EvnelixMyLocationActivity.
		this.activity = (EvnelixMyLocationActivity) activity;
	}

	/**
	 * Builds both lists and hands them to the activity in a single call. The saved list comes from
	 * MyLocationBean.loadMyLocations, and the trip list comes from whatever RemoteApplication the
	 * base class returns for a PopulateTrips method.
	 */
	protected void loadMyLocations() {
		ArrayList<MyLocationBean> myLocations = MyLocationBean.loadMyLocations(activity);
		PopulateTrips populateTrips = new PopulateTrips(activity, getSender());
		RemoteApplication remoteApplication = getRemoteApplication(populateTrips);
		// computeLocations accepts a null RemoteApplication and then returns an empty list, so the
		// activity always receives a non-null list of trip locations.
		ArrayList<MyLocationBean> tripLocations = computeLocations(remoteApplication);
		
		activity.setMyLocations(myLocations, tripLocations);
	}
	
	/**
	 * Returns a new list on every call and never returns null. The list is empty when there is no
	 * response, no trips payload or a null trips array. Otherwise each leg of each segment adds at
	 * most two points, in trip order, and duplicates are dropped.
	 */
	private ArrayList<MyLocationBean> computeLocations(RemoteApplication remoteApplication) {
		ArrayList<MyLocationBean> list;
		if(remoteApplication == null || !remoteApplication.ifResponse() || !remoteApplication.getResponse().ifTrips()) {
			list = new ArrayList<MyLocationBean>();
			return list;
		}
		
		TripsResponseType tripsResponse = remoteApplication.getResponse().getTrips();
		TripType[] trips = tripsResponse.getTrips();
		if(trips == null) {
			list = new ArrayList<MyLocationBean>();
			return list;
		}
		
		list = new ArrayList<MyLocationBean>();
		for(TripType trip : trips) {
			// Trips with a null segment array add nothing. The same list is passed to every
			// overload, so duplicates are dropped across different trips as well as within one
			// trip.
			TripTypeSegment[] segments = trip.getSegments();
			if(segments != null) {
				for(int j = 0; j < segments.length; j++) {
					// The chain stops at the first kind the segment reports, in this order: air,
					// car, hotel, rail, then the Ctw variants. A segment that reports none of
					// these kinds adds nothing.
					if(segments[j].ifAir()) {
						computeLocations(segments[j].getAir(), list);
					}else if(segments[j].ifCar()) {
						computeLocations(segments[j].getCar(), list);
					}else if(segments[j].ifHotel()) {
						computeLocations(segments[j].getHotel(), list);
					}else if(segments[j].ifRail()) {
						computeLocations(segments[j].getRail(), list);
					}else if(segments[j].ifCtwFlight()) {
						computeLocations(segments[j].getCtwFlight(), list);
					}else if(segments[j].ifCtwCar()) {
						computeLocations(segments[j].getCtwCar(), list);
					}else if(segments[j].ifCtwHotel()) {
						computeLocations(segments[j].getCtwHotel(), list);
					}else if(segments[j].ifCtwRail()) {
						computeLocations(segments[j].getCtwRail(), list);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * A rail segment can hold several trains. Each train adds a departure point and then an
	 * arrival point, both tagged with the train drawable id.
	 */
	private void computeLocations(RailSegmentsType rail, ArrayList<MyLocationBean> locations) {
		RailSegmentsTypeTrain[] trains = rail.getTrains();
		if(trains != null) {
			for(int i = 0; i < trains.length; i++) {
				RailSegmentsTypeTrain train = trains[i];
				// Departure
				GeographicCoordinatesType departureCoordinate = null;
				GeographicCoordinatesType arrivalCoordinate = null;
				String name = null;

				// When an endpoint reports both a place and a station, the station check runs
				// second, so its coordinates and name overwrite those of the place.
				if(train.getDeparture() != null && train.getDeparture().ifPlace()) { 
					departureCoordinate = train.getDeparture().getPlace().getCoordinates();
					name = train.getDeparture().getPlace().getName();
				}

				if(train.getDeparture() != null && train.getDeparture().ifStation()) { 
					departureCoordinate = train.getDeparture().getStation().getCoordinates();
					name = train.getDeparture().getStation().getName();
				}

				// A point is added only when both latitude and longitude are present. A coordinate
				// with only one of them is skipped silently.
				if(departureCoordinate != null && departureCoordinate.getLatitude() != null && departureCoordinate.getLongitude() != null) {
					MyLocationBean bean = new MyLocationBean();
					// The drawable resource id is stored as a decimal string in additionalInfo.
					// Each segment kind uses its own id: train, hotel, car or flight.
					bean.setAdditionalInfo(String.valueOf(R.drawable.train_small));
					bean.setLatitude(departureCoordinate.getLatitude());
					bean.setLongitude(departureCoordinate.getLongitude());
					bean.setName(name);
					// ArrayList.contains compares using MyLocationBean.equals. A station reached
					// by one train and left by the next is therefore kept once only when the two
					// beans compare equal.
					if(!locations.contains(bean))
						locations.add(bean);
				}
				
				// Arrival
				if(train.getArrival() != null && train.getArrival().ifPlace()) { 
					// name still holds the departure name at this point. It is overwritten
					// together with arrivalCoordinate, so an arrival that is stored always carries
					// its own name.
					arrivalCoordinate = train.getArrival().getPlace().getCoordinates();
					name = train.getArrival().getPlace().getName();
				}

				if(train.getArrival() != null && train.getArrival().ifStation()) { 
					arrivalCoordinate = train.getArrival().getStation().getCoordinates();
					name = train.getArrival().getStation().getName();
				}

				if(arrivalCoordinate != null && arrivalCoordinate.getLatitude() != null && arrivalCoordinate.getLongitude() != null) {
					MyLocationBean bean = new MyLocationBean();
					bean.setAdditionalInfo(String.valueOf(R.drawable.train_small));
					bean.setLatitude(arrivalCoordinate.getLatitude());
					bean.setLongitude(arrivalCoordinate.getLongitude());
					bean.setName(name);
					if(!locations.contains(bean))
						locations.add(bean);
				}
			}
		}
	}
	
	/**
	 * The Ctw rail form has a single leg with one location at each end, instead of a train array
	 * and a choice between place and station.
	 */
	private void computeLocations(CtwRailSegmentType rail, ArrayList<MyLocationBean> locations) {
		// Departure
		GeographicCoordinatesType departureCoordinate = null;
		GeographicCoordinatesType arrivalCoordinate = null;
		String name = null;
		
		if(rail.getDeparture() != null && rail.getDeparture().getLocation() != null) { 
			departureCoordinate = rail.getDeparture().getLocation().getCoordinates();
			name = rail.getDeparture().getLocation().getName();
		}

		// Uses the same rule as the other overloads: both latitude and longitude must be present,
		// or the departure is skipped while the arrival is still tried.
		if(departureCoordinate != null && departureCoordinate.getLatitude() != null && departureCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.train_small));
			bean.setLatitude(departureCoordinate.getLatitude());
			bean.setLongitude(departureCoordinate.getLongitude());
			bean.setName(name);
			if(!locations.contains(bean))
				locations.add(bean);
		}
		
		// Arrival
		if(rail.getArrival() != null && rail.getArrival().getLocation() != null) { 
			arrivalCoordinate = rail.getArrival().getLocation().getCoordinates();
			name = rail.getArrival().getLocation().getName();
		}

		if(arrivalCoordinate != null && arrivalCoordinate.getLatitude() != null && arrivalCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.train_small));
			bean.setLatitude(arrivalCoordinate.getLatitude());
			bean.setLongitude(arrivalCoordinate.getLongitude());
			bean.setName(name);
			if(!locations.contains(bean))
				locations.add(bean);
		}
	}
	
	/**
	 * The hotel's own coordinates take precedence. The location's coordinates are used only when
	 * those are null. The name always comes from the hotel, never from its location.
	 */
	private void computeLocations(HotelSegmentType hotel, ArrayList<MyLocationBean> locations) {
		GeographicCoordinatesType coordinate = hotel.getCoordinates();
		if(coordinate == null && hotel.getLocation() != null)
			coordinate = hotel.getLocation().getCoordinates();
		
		// If neither source gives a full latitude and longitude pair, the hotel adds no point.
		if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.hotel_small));
			bean.setLatitude(coordinate.getLatitude());
			bean.setLongitude(coordinate.getLongitude());
			bean.setName(hotel.getName());
			if(!locations.contains(bean))
				locations.add(bean);
		}
	}
	
	/**
	 * Unlike the HotelSegmentType overload, this one uses only the location's coordinates and the
	 * location's name.
	 */
	private void computeLocations(CtwHotelSegmentType hotel, ArrayList<MyLocationBean> locations) {
		if(hotel.getLocation() != null && hotel.getLocation().getCoordinates() != null) {
			GeographicCoordinatesType coordinate = hotel.getLocation().getCoordinates();
			// The outer check already ensures coordinate is non-null, so only the latitude and
			// longitude tests can fail here.
			if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
				MyLocationBean bean = new MyLocationBean();
				bean.setAdditionalInfo(String.valueOf(R.drawable.hotel_small));
				bean.setLatitude(coordinate.getLatitude());
				bean.setLongitude(coordinate.getLongitude());
				bean.setName(hotel.getLocation().getName());
				if(!locations.contains(bean))
					locations.add(bean);
			}
		}
	}
	
	/**
	 * Both endpoints are resolved first, then pick-up is added before drop-off. For a car returned
	 * where it was collected, only the pick-up entry remains when the two beans compare equal.
	 */
	private void computeLocations(CarSegmentType car, ArrayList<MyLocationBean> locations) {
		// Pick up
		GeographicCoordinatesType pickUpCoordinate = null;
		GeographicCoordinatesType dropOffCoordinate = null;
		String pickUpName = null;
		String dropOffName = null;

		if(car.getPickUp() != null) {
			if(car.getPickUp().ifAirport()) {
				pickUpCoordinate = car.getPickUp().getAirport().getCoordinates();
				pickUpName = car.getPickUp().getAirport().getName();
			}
			// A station with a null station place is ignored, which keeps any airport coordinates
			// already found. When both are usable, the station wins because it is checked last.
			if(car.getPickUp().ifStation() && car.getPickUp().getStationPlaceType() != null) {
				pickUpCoordinate = car.getPickUp().getStationPlaceType().getCoordinates();
				pickUpName = car.getPickUp().getStationPlaceType().getName();
			}
		}
		
		// Drop off
		if(car.getDropOff() != null) {
			if(car.getDropOff().ifAirport()) {
				dropOffCoordinate = car.getDropOff().getAirport().getCoordinates();
				dropOffName = car.getDropOff().getAirport().getName();
			}
			if(car.getDropOff().ifStation() && car.getDropOff().getStationPlaceType() != null) {
				dropOffCoordinate = car.getDropOff().getStationPlaceType().getCoordinates();
				dropOffName = car.getDropOff().getStationPlaceType().getName();
			}
		}
		
		// The pick-up and drop-off points both use the car drawable id and need both latitude and
		// longitude.
		if(pickUpCoordinate != null && pickUpCoordinate.getLatitude() != null && pickUpCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.car_small));
			bean.setLatitude(pickUpCoordinate.getLatitude());
			bean.setLongitude(pickUpCoordinate.getLongitude());
			bean.setName(pickUpName);
			if(!locations.contains(bean))
				locations.add(bean);
		}
		
		if(dropOffCoordinate != null && dropOffCoordinate.getLatitude() != null && dropOffCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.car_small));
			bean.setLatitude(dropOffCoordinate.getLatitude());
			bean.setLongitude(dropOffCoordinate.getLongitude());
			bean.setName(dropOffName);
			if(!locations.contains(bean))
				locations.add(bean);
		}
	}

	/**
	 * Resolves endpoints the same way as the CarSegmentType overload, including the station
	 * winning over the airport, but for the Ctw car type.
	 */
	private void computeLocations(CtwCarSegmentType car, ArrayList<MyLocationBean> locations) {
		// Pick up
		GeographicCoordinatesType pickUpCoordinate = null;
		GeographicCoordinatesType dropOffCoordinate = null;
		String pickUpName = null;
		String dropOffName = null;

		if(car.getPickUp() != null) {
			if(car.getPickUp().ifAirport()) {
				pickUpCoordinate = car.getPickUp().getAirport().getCoordinates();
				pickUpName = car.getPickUp().getAirport().getName();
			}
			if(car.getPickUp().ifStation() && car.getPickUp().getStationPlaceType() != null) {
				pickUpCoordinate = car.getPickUp().getStationPlaceType().getCoordinates();
				pickUpName = car.getPickUp().getStationPlaceType().getName();
			}
		}
		
		// Drop off
		if(car.getDropOff() != null) {
			if(car.getDropOff().ifAirport()) {
				dropOffCoordinate = car.getDropOff().getAirport().getCoordinates();
				dropOffName = car.getDropOff().getAirport().getName();
			}
			if(car.getDropOff().ifStation() && car.getDropOff().getStationPlaceType() != null) {
				dropOffCoordinate = car.getDropOff().getStationPlaceType().getCoordinates();
				dropOffName = car.getDropOff().getStationPlaceType().getName();
			}
		}
		
		if(pickUpCoordinate != null && pickUpCoordinate.getLatitude() != null && pickUpCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.car_small));
			bean.setLatitude(pickUpCoordinate.getLatitude());
			bean.setLongitude(pickUpCoordinate.getLongitude());
			bean.setName(pickUpName);
			if(!locations.contains(bean))
				locations.add(bean);
		}
		
		if(dropOffCoordinate != null && dropOffCoordinate.getLatitude() != null && dropOffCoordinate.getLongitude() != null) {
			MyLocationBean bean = new MyLocationBean();
			bean.setAdditionalInfo(String.valueOf(R.drawable.car_small));
			bean.setLatitude(dropOffCoordinate.getLatitude());
			bean.setLongitude(dropOffCoordinate.getLongitude());
			bean.setName(dropOffName);
			if(!locations.contains(bean))
				locations.add(bean);
		}
	}
	
	/**
	 * Each flight adds its departure airport and then its arrival airport. For connecting flights
	 * A to B and B to C, the list gets A, B, C when the two B beans compare equal, and A, B, B, C
	 * otherwise.
	 */
	private void computeLocations(AirSegmentsType air, ArrayList<MyLocationBean> locations) {
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if(flights != null) {
			for(int i = 0; i < flights.length; i++) {
				AirSegmentsTypeFlight flight = flights[i];
				if(flight.getDeparture() != null && flight.getDeparture().getAirport() != null) {
					GeographicCoordinatesType coordinate = flight.getDeparture().getAirport().getCoordinates();
					if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
						MyLocationBean bean = new MyLocationBean();
						bean.setAdditionalInfo(String.valueOf(R.drawable.flight_small));
						bean.setLatitude(coordinate.getLatitude());
						bean.setLongitude(coordinate.getLongitude());
						bean.setName(flight.getDeparture().getAirport().getName());
						if(!locations.contains(bean))
							locations.add(bean);
					}
				}

				if(flight.getArrival() != null && flight.getArrival().getAirport() != null) {
					GeographicCoordinatesType coordinate = flight.getArrival().getAirport().getCoordinates();
					if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
						MyLocationBean bean = new MyLocationBean();
						bean.setAdditionalInfo(String.valueOf(R.drawable.flight_small));
						bean.setLatitude(coordinate.getLatitude());
						bean.setLongitude(coordinate.getLongitude());
						bean.setName(flight.getArrival().getAirport().getName());
						if(!locations.contains(bean))
							locations.add(bean);
					}
				}
			}
		}
	}

	/**
	 * A single-leg Ctw flight adds its departure location and then its arrival location. Each one
	 * needs full coordinates and is tagged with the flight drawable id.
	 */
	private void computeLocations(CtwFlightSegmentType flight, ArrayList<MyLocationBean> locations) {
		// Departure
		if(flight.getDeparture() != null && flight.getDeparture().getLocation() != null) {
			GeographicCoordinatesType coordinate = flight.getDeparture().getLocation().getCoordinates();
			if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
				MyLocationBean bean = new MyLocationBean();
				bean.setAdditionalInfo(String.valueOf(R.drawable.flight_small));
				bean.setLatitude(coordinate.getLatitude());
				bean.setLongitude(coordinate.getLongitude());
				bean.setName(flight.getDeparture().getLocation().getName());
				if(!locations.contains(bean))
					locations.add(bean);
			}
		}
		
		// Arrival
		if(flight.getArrival() != null && flight.getArrival().getLocation() != null) {
			GeographicCoordinatesType coordinate = flight.getArrival().getLocation().getCoordinates();
			if(coordinate != null && coordinate.getLatitude() != null && coordinate.getLongitude() != null) {
				MyLocationBean bean = new MyLocationBean();
				bean.setAdditionalInfo(String.valueOf(R.drawable.flight_small));
				bean.setLatitude(coordinate.getLatitude());
				bean.setLongitude(coordinate.getLongitude());
				bean.setName(flight.getArrival().getLocation().getName());
				if(!locations.contains(bean))
					locations.add(bean);
			}
		}
		
	}
	
	protected void getStationsByPoint(double latitude, double longitude, double radius) {
	}
	
	protected void getStationTimeTable(Integer stationId) {
	}
	
	/**
	 * Builds the route request from the two points and the route type. The request starts in the
	 * background only when canRequestRoute allows it. Otherwise nothing runs, and no route result
	 * reaches onBusinessData.
	 */
	public void requestBackToOriginRoute(GoogleCoordinates from, GoogleCoordinates to, MapRouteType routeType) {
		GoogleMapsRoute googleMapsRoute = new GoogleMapsRoute(activity, getSender());
		User user = EvnelixMobileApplication.getCurrentUser();
		GoogleRouteRequestCoordinates param = new GoogleRouteRequestCoordinates();
		param.setFrom(from);
		param.setTo(to);
		param.setType(routeType);
		
		if(param.canRequestRoute())
			googleMapsRoute.runAsynchronous(user, param);
	}
	
	/**
	 * The result arrives later in onBusinessData as a GeocodeResponse and is used to label the
	 * activity's current location and pin it on the map.
	 */
	protected void requestGoogleReverseGeocoding(GoogleCoordinates gcoords) {
		GoogleReverseGeocoding grg = new GoogleReverseGeocoding(activity, getSender());
		User user = EvnelixMobileApplication.getCurrentUser();
		grg.runAsynchronous(user, gcoords);
	}
	
	/**
	 * The request uses the activity's current radius. The result comes back through onBusinessData
	 * as a RemoteApplication that carries a corporate layer.
	 */
	public void retrieveCorporateLocations(GeographicCoordinatesType coordinates) {
		CorporateLocations corporateLocations = new CorporateLocations(activity, getSender());
		CorporateLayersRequestBean requestBean = new CorporateLayersRequestBean(null, coordinates, activity.getRadius(), 1);
		runAsynchronous(corporateLocations, requestBean);
	}
	
	protected void retrieveLocationInfo() {
		LocationInformation locationInformation = new LocationInformation(activity, getSender());
		RemoteApplication remoteApplication = getRemoteApplication(locationInformation, activity.getLocationScreenBean());
		// If the base class returns no RemoteApplication for this request, the same request is
		// started in the background and its result reaches onBusinessData. If one is returned, the
		// activity gets it right away without a background call.
		if (remoteApplication == null) {
			runAsynchronous(locationInformation, activity.getLocationScreenBean());
		} else {
			activity.setLocationInformation(remoteApplication);
		}
	}
	
	/**
	 * Shows the progress view while a business call runs. Both onBusinessEnd and onBusinessData
	 * hide it again.
	 */
	@Override
	public void onBusinessStart(Message message) {
		activity.mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBusinessEnd(Message message) {
		activity.mProgress.setVisibility(View.GONE);
	}
	
	@Override
	public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
		// The progress view is hidden here as well as in onBusinessEnd, so it disappears as soon
		// as data arrives.
		activity.mProgress.setVisibility(View.GONE);
		
		// Each block below tests the runtime type on its own, without else, so an object that
		// matches several checks is handled by each of them. RemoteApplication is checked twice:
		// once for a corporate layer and once for location information.
		if(data instanceof GoogleRouteResponceCoordinates) {
			// A route response with null coordinates means no route was found. The user then gets
			// the NO_ROUTE toast instead of the route fragment.
			if(((GoogleRouteResponceCoordinates)data).getCoordinates() != null)
				activity.showRouteFragment(((GoogleRouteResponceCoordinates)data));
			else
				getEvnelixControllerActivity().showToast(activity.getString(R.string.NO_ROUTE));
		}
		
		if(data instanceof GeocodeResponse) {
			GeocodeResponse geocodeResponse = (GeocodeResponse)data;
			String addressForCurrentLocation = null;
			// Any status other than OK leaves the label of the current location unchanged and
			// places no pin.
			if(GeocodeResponseStatus.OK.equals(geocodeResponse.getStatus())) {
				GeocodeResponseResult[] result = geocodeResponse.getResult();
				if(result != null) {
					for(int i = 0; i < result.length; i++) {
						// The first street-address result is preferred. Example: results of type
						// route then street address give the second result's address, while route
						// then locality give the first result's address through the fallback
						// below.
						if(GeocodeResponseResultType.STREET_ADDRESS.equals(result[i].getType())) {
							addressForCurrentLocation = result[i].getFormattedAddress();
							activity.getCurrentLocation().setAdditionalInfo(addressForCurrentLocation);
							break;
						}
					}

					// Falls back to the first result when no street address was found. With an
					// empty array the label stays as it was.
					if(addressForCurrentLocation == null && result.length > 0) {
						addressForCurrentLocation = result[0].getFormattedAddress();
						activity.getCurrentLocation().setAdditionalInfo(addressForCurrentLocation);
					}
					
					// The pin is placed whenever the result array is non-null, even when it was
					// empty and no address was set.
					activity.placePinOnMap(activity.getCurrentLocation(), true, false);
				}
			}
		}
		if(data instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) data;
			if(remoteApplication.ifResponse() && remoteApplication.getResponse().ifCorporateLayer()) {
				activity.setCorporateLocations(remoteApplication.getResponse().getCorporateLayer());
			}
		}
		// Geocoded coordinates are handed to the activity, which shows the map button for them.
		if(data instanceof GoogleGeocodingCoordinates) {
			GoogleGeocodingCoordinates googleCoordinates = (GoogleGeocodingCoordinates)data;
			activity.displayMapButton(googleCoordinates);
		}
		// The second RemoteApplication check also requires a non-null response, and it passes on
		// only responses that carry location information.
		if(data instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) data;
			if(remoteApplication.ifResponse() && remoteApplication.getResponse() != null && remoteApplication.getResponse().ifLocationInformation()) {
				activity.setLocationInformation(remoteApplication);
			}
		}
		// Public transport results go straight to the activity: timetables to displayTimeTable and
		// a PublicTransport object to setPublicTransport.
		if (data instanceof PublicTransportTimetables) {
			PublicTransportTimetables tt = (PublicTransportTimetables)data;
			activity.displayTimeTable(tt);
		}
		if (data instanceof PublicTransport) {
			PublicTransport pt = (PublicTransport)data;
			activity.setPublicTransport(pt);
		}
	}
	
	@Override
	protected void onBusinessDataException(Message message, ErrorResponseType error) {
		// Data errors are shown to the user only when the sender is a GoogleGeocoding request.
		// Errors from other senders are not reported here.
		if(message.getSender() instanceof GoogleGeocoding)
			activity.showToast(activity.getString(R.string.unable_to_find_requested_location));
		
	}
	
	@Override
	protected void onSystemBusinessException(Message message, EvnelixException exception) {
		// The base class's handling runs first, and the toast for a location that could not be
		// found is added on top of it for GoogleGeocoding senders.
		super.onSystemBusinessException(message, exception);
		if(message.getSender() instanceof GoogleGeocoding)
			activity.showToast(activity.getString(R.string.unable_to_find_requested_location));
	}
}
