/*
 * Drives the weather screen by loading trip locations and then one weather forecast per distinct
 * location, and passes the result to EvnelixWeatherActivity. retrieveLocations either reuses a
 * stored trips response or runs PopulateTrips asynchronously. Either way validateLocations
 * follows, using cached forecasts or starting one multi-request for all locations. Asynchronous
 * results return through onBusinessData, which sends trip responses back into validateLocations
 * and forecast arrays to the display step. The shared weatherForLocations list is cleared and
 * rebuilt on each pass. Without a logged-in user, login is started, and onUserLogin restarts
 * retrieveLocations for senders this controller supports.
 */
package net.minozo.android.evnelixMobile.gui.screen.weather;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.WeatherForLocation;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlLocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

public final class Controller extends EvnelixController{
    private EvnelixWeatherActivity activity;
	/**
	 * Forecast responses handed to the activity; containLocation keeps at most one entry per
	 * location.
	 */
	private final ArrayList<RemoteApplication> weatherForLocations = new ArrayList<RemoteApplication>();
	/**
	 * Returned by getSupportedSenderClasses, so messages from these three business methods reach
	 * this controller.
	 */
	private final Class<?>[] classes = {PopulateTrips.class, WeatherForLocation.class, LoginEvnelixMobile.class};
	
	@Override
	public void onSetActivity(EvnelixControllerScreen evnelixController) {
		this.activity = (EvnelixWeatherActivity) evnelixController;
	}
	
	/**
	 * Returns true once PopulateTrips joins; WeatherForLocation is only tried when that fails, and
	 * false means neither joined.
	 */
	public boolean joinBusinessMethod(){
		boolean joined = false;
		PopulateTrips populateTrips = new PopulateTrips(activity.getContext(), getSender());
		joined = populateTrips.joinBusinessMethod();
		if (!joined) {
			WeatherForLocation weatherForLocation = new WeatherForLocation(activity.getContext(), getSender());
			joined = weatherForLocation.joinBusinessMethod();
		}
		return joined;
	}
	
	protected void retrieveLocations() {
		PopulateTrips populateTrips = new PopulateTrips(activity.getContext(), getSender());
		RemoteApplication remoteApplication = getRemoteApplication(populateTrips);
		// With no stored trips response, PopulateTrips runs asynchronously and its result comes
		// back through onBusinessData, which then calls validateLocations.
		if (remoteApplication == null) {
			super.runAsynchronous(populateTrips, null);
		} else {
			ArrayList<LocationType> tripLocations = XmlRemoteApplication.getIataCodeLocations(remoteApplication);
			validateLocations(tripLocations);
		}
	}

	/**
	 * A null or empty location list shows the no-weather message without any forecast request.
	 */
	private void validateLocations(ArrayList<LocationType> tripLocations) {
		if (tripLocations != null && tripLocations.size() > 0) {
			WeatherForLocation weatherForLocation = new WeatherForLocation(activity.getContext(), getSender());
			final boolean reloadNeed = fillForecastsFromCache(weatherForLocation, tripLocations); 
			if (reloadNeed) {
				requestWeatherForecasts(weatherForLocation, tripLocations);
			} else {
				displayWeatherForLocationsResult();
			}
		} else {
			activity.showNoWeatherInfo();
		}
	}

	/**
	 * Returns true, meaning a reload is needed, when reading any location from the cache throws.
	 * For three locations where the second throws, the list is cleared at that point and the
	 * result is true. Entries without a usable forecast are skipped without forcing a reload, so
	 * if all are skipped the result is false and the no-weather message follows.
	 */
	private boolean fillForecastsFromCache(WeatherForLocation weatherForLocation, ArrayList<LocationType> tripLocations) {
		boolean result = false;
		weatherForLocations.clear();
		final int size = tripLocations.size();
		for (int i = 0; i < size; i++) {
			try {
				final RemoteApplication application = weatherForLocation.getRemoteApplication(tripLocations.get(i));
				// An entry is kept only if it has an error-free response carrying a forecast with
				// a location not already in the list.
				if (application.getResponse() != null && 
					application.getResponse().getError() == null && 
					application.ifResponse() && 
					application.getResponse().ifWeatherForecast() &&
					application.getResponse().getWeatherForecast().getLocation() != null &&
					!containLocation(weatherForLocations, application.getResponse().getWeatherForecast().getLocation())){
					weatherForLocations.add(application);
				}
			} catch (EvnelixException e) {
				weatherForLocations.clear();
				result = true;
			}
		}
		return result;
	}

	/**
	 * Copies the locations into an Object array for runMultiAsynchronous, whose results
	 * onBusinessData handles as an Object array. Nothing is started if a running weather request
	 * was joined.
	 */
	private void requestWeatherForecasts(WeatherForLocation weatherForLocation, ArrayList<LocationType> tripLocations) {
		final User user = EvnelixMobileApplication.getCurrentUser();
		if(isUserLoggedIn(user)){
			if (!weatherForLocation.joinBusinessMethod()) {
				final Object[] objects = new Object[tripLocations.size()];
				for (int i = 0; i < tripLocations.size(); i++) {
					objects[i] = tripLocations.get(i);
				}
				weatherForLocation.runMultiAsynchronous(user, objects, true);
			}
		} else {
			// After login, onUserLogin calls retrieveLocations again, so the whole load restarts.
			login(true);
		}
	}

	private void displayWeatherForLocationsResult() {
		if (weatherForLocations.size() > 0) {
			activity.displayWeather(weatherForLocations);
		} else {
			activity.showNoWeatherInfo();
		}
	}

	/**
	 * Linear scan that stops at the first match using XmlLocationType.equals; entries without a
	 * forecast location never match.
	 */
	private boolean containLocation(ArrayList<RemoteApplication> vector, LocationType location) {
		boolean contain = false;
		final int size = vector.size();
		for(int i = 0; i < size && !contain; i++){
			final RemoteApplication remoteApplication = vector.get(i);
			if(remoteApplication.ifResponse() && remoteApplication.getResponse().ifWeatherForecast()){
				if(remoteApplication.getResponse().getWeatherForecast().getLocation() != null){
					final LocationType loc1 = remoteApplication.getResponse().getWeatherForecast().getLocation();
					contain = XmlLocationType.equals(loc1, location);
				}
			}
		}
		return contain;
	}
	
	/**
	 * Supported sender classes
	 */
	@Override
	public Class<?>[] getSupportedSenderClasses(){
		return classes;
	}

	/**
	 * Is called on starting business method and allows you to show wait screen.
	 */
	@Override
	public void onBusinessStart(Message message) {
		// The login wait screen appears only while this screen is active; the trips and weather
		// waits are always shown.
		if (message.getSender() instanceof LoginEvnelixMobile) {
			if (getEvnelixControllerActivity().isActiveScreen()) {
				getEvnelixControllerActivity().setWait(getBundleString(R.string.CONNECTING_TO_EVNELIX_MOBILE), R.drawable.weather_bgr_icon);
			}
		} else if (message.getSender() instanceof PopulateTrips) {
			getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS), R.drawable.weather_bgr_icon);
		} else {
			getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_WEATHER_INFO), R.drawable.weather_bgr_icon);
		}
	}

	@Override
	public void onBusinessEnd(Message message) {
	}

	@Override
	public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
		
		// An Object array holds the results of the weather multi-request.
		if(data instanceof Object[]){
			final Object[] arrayData = (Object[])data;
			// An invalid-session response skips the display step.
			if(retrieveAllWeatherForecasts(arrayData)){
				displayWeatherForLocationsResult();
			}
		}
		// A single RemoteApplication is handled only when it carries trips, and its locations
		// restart the forecast step.
		if(data instanceof RemoteApplication){
			final RemoteApplication remoteApplication = (RemoteApplication)data;
			if(remoteApplication.ifResponse() && remoteApplication.getResponse() != null && remoteApplication.getResponse().ifTrips()){
				final ArrayList<LocationType> tripLocations = XmlRemoteApplication.getIataCodeLocations(remoteApplication);
				validateLocations(tripLocations);
			}
		}
		
	}

	/**
	 * Retrieves all WeatherForecasts
	 * 
	 * @param arrayData
	 *          Array with WeatherForecasts data
	 * @return <code>false</code> if a response reports an invalid session, otherwise <code>true</code>
	 */
	private boolean retrieveAllWeatherForecasts(Object[] arrayData) {
		// Returning early on an invalid session leaves this list holding only the entries
		// collected up to that point.
		weatherForLocations.clear();
		for(int i = 0; i < arrayData.length; i++){
			if(arrayData[i] instanceof RemoteApplication){
				RemoteApplication remoteApplication = (RemoteApplication)arrayData[i];
				if(remoteApplication != null && remoteApplication.ifResponse() && remoteApplication.getResponse() != null &&
						remoteApplication.getResponse().getWeatherForecast() != null &&
                        remoteApplication.getResponse().getWeatherForecast().getLocation() != null){
					if(!containLocation(weatherForLocations, remoteApplication.getResponse().getWeatherForecast().getLocation())){
						weatherForLocations.add(remoteApplication);
					}
				}
				// An INVALID_SESSION error in any response stops processing the array.
				if(remoteApplication != null && remoteApplication.ifResponse() && remoteApplication.getResponse() != null &&
						remoteApplication.getResponse().getError() != null && 
						ErrorResponseTypeType.INVALID_SESSION.equals(remoteApplication.getResponse().getError().getType())){
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	protected void onUserLogin(Message message)	{
		// Logins started for other senders do not trigger a reload here.
		if (isInMessageSenderList(message)) {
			retrieveLocations();
		}
	}
	
	@Override
	protected void onBusinessDataException(Message message, ErrorResponseType errorResponse) {
		// NO_RESULTS from the weather request is shown as the response text; other errors go to
		// the base handling.
		if (ErrorResponseTypeType.NO_RESULTS.equals(errorResponse.getType()) && (message.getSender() instanceof WeatherForLocation)) {
			activity.showErrorEx(errorResponse);
		} else {
			super.onBusinessDataException(message, errorResponse);
		}
	}
	
	@Override
	protected void onSystemBusinessException(Message message, EvnelixException exception) {
		// Failures of the login business method are shown only while this screen is active; other
		// supported senders always show the error.
		if (isInMessageSenderList(message) && (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile))) {
			activity.showErrorEx(exception);
		}
	}

	@Override
	protected void displayBusinessDataException(String title, Message message, ErrorResponseType error) {
		if (isInMessageSenderList(message) && (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile))) {
			activity.setError(title, R.drawable.weather_bgr_icon);
		}
	}
	
	@Override
	public int getLoginBackgroundID() {
		return R.drawable.weather_bgr_icon;
	}
}
