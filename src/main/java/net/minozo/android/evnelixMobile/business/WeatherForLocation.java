/*
 * Requests a full weather forecast for a location from the remote server and keys the result by
 * location. populateRemoteApplication puts the location and session into the request, getKey
 * builds a LocationKey from the same location so equal locations share a key, processResponse
 * stores the raw response in the repository under that parameter, and getExpiredAfterMilliseconds
 * turns the forecast's expires-after value into the duration used for that store.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.LocationKey;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForLocationRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForLocationRequestTypeForecast;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

public final class WeatherForLocation extends EvnelixKeyBusinessMethod {

    public WeatherForLocation(Context context, BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        final WeatherForLocationRequestType prototype = new WeatherForLocationRequestType();

        // A parameter that is not a LocationReferenceType leaves the location unset but still
        // sends a FULL forecast request.
        if (param instanceof LocationReferenceType) {
            LocationReferenceType locationReferenceType = (LocationReferenceType) param;

            prototype.setLocation(locationReferenceType);
        }

        prototype.setForecast(WeatherForLocationRequestTypeForecast.FULL);

        remoteApplication.getRequest().setWeatherForLocation(prototype);

        prototype.setSessionID(user.getSessionID());
    }

    @Override
    protected Serializable getKey(Object prototype) {
        // The key combines the location's id and IATA code; any other parameter type gives a null
        // key.
        LocationKey weatherKey = null;

        if (prototype instanceof LocationReferenceType) {
            LocationReferenceType loc = (LocationReferenceType) prototype;

            weatherKey = new LocationKey(loc.getId(), loc.getIataCode());
        }

        return weatherKey;
    }

    @Override
    protected void processResponse(User user, RemoteApplication remoteApplication, Object param, String response) {
        // Storage happens only for a non-null response whose parsed reply carries an error of type
        // NO_RESULTS; every other reply is left unstored here.
        if (response != null) {
            if (remoteApplication.getResponse() != null &&
                    remoteApplication.getResponse().getError() != null &&
                    ErrorResponseTypeType.NO_RESULTS.equals(remoteApplication.getResponse().getError().getType())) {
                try {
                    this.setRepositoryData(response, this.getExpiredAfterMilliseconds(user, remoteApplication), param);
                } catch (EvnelixPersistenceException e1) {
                }
            }
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        // Stays zero unless a response with a weather forecast and a non-null expires-after value
        // is present.
        long duration = 0;

        if (remoteApplication.ifResponse() &&
                remoteApplication.getResponse().ifWeatherForecast() &&
                remoteApplication.getResponse().getWeatherForecast().getExpiresAfter() != null) {
            String time = remoteApplication.getResponse().getWeatherForecast().getExpiresAfter();

            // DateUtil.getDurationTime parses the expires-after text, and its result is returned
            // as the millisecond expiry.
            duration = DateUtil.getDurationTime(time);
        }

        return duration;
    }

}
