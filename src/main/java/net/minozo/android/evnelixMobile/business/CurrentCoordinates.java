/*
 * Gets one location fix from the device and delivers it through the message queue instead of as a
 * return value. runAsynchronous posts a start message, then runs perform while holding the shared
 * static methodList lock. performTask picks a low-power coarse provider and registers
 * MyLocationListener. The first non-null fix unregisters this method and the listener, then posts
 * an end message and a data message, both carrying the coordinates. Errors are posted as exception
 * messages, both from the start-up path and when the provider is later disabled.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageType;

public final class CurrentCoordinates extends BaseBusinessMethod {

    public CurrentCoordinates(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(User user, Object param, boolean newRequest) throws EvnelixException {
        final Context applicationContext = getContext();
        final LocationManager mlocManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
        if (mlocManager != null) {
            final LocationListener mlocListener = new MyLocationListener();
            final Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(false);
            // Passing true limits the choice to enabled providers that meet the coarse, low-power,
            // no-cost criteria.
            String provider = mlocManager.getBestProvider(criteria, true);
            if (provider == null) {
                // if no provider found, use gps
                provider = LocationManager.GPS_PROVIDER;
            }

            // When the GPS fallback was taken because no enabled provider matched, this check
            // fails unless GPS itself is on, and the start-up ends in an exception.
            if (!mlocManager.isProviderEnabled(provider)) {
                throw new EvnelixException(applicationContext.getString(R.string.NO_LOCATION_PROVIDER));
            }
             // The listener is registered only if fine or coarse location permission is granted. A
             // time and distance of 0 ask for updates as often as the provider gives them.
             if (ActivityCompat.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mlocManager.requestLocationUpdates(provider, 0, 0, mlocListener);
             }
        }
        return null;
    }

    /**
     * Reads the location settings directly and returns true if either GPS or network location is
     * enabled, for example GPS off and network on gives true. It does not need an instance.
     */
    public static boolean hasLocationProviderEnabled(final Context context) {
        ContentResolver resolver = context.getContentResolver();
        boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER);
        boolean networkStatus = Settings.Secure.isLocationProviderEnabled(resolver, LocationManager.NETWORK_PROVIDER);
        return gpsStatus || networkStatus;
    }

    @Override
    public void runAsynchronous(final User user, final Object param, final boolean newRequest) {
        Message message = new Message(MessageType.SYSTEM_BUSINESS_START, this, null);
        MessageQueue messageQueue = getMessageQueue();
        if (messageQueue != null) {
            messageQueue.addMessage(message);
        }
        // Runs under the same methodList lock that onLocationChanged takes, so the removal of this
        // method cannot interleave with its start-up.
        synchronized (methodList) {
            try {
                perform(user, param, newRequest);
            }
            catch (EvnelixException e) {
                // An EvnelixException from perform, such as no enabled provider, replaces the
                // normal end with an exception message.
                message = new Message(MessageType.SYSTEM_BUSINESS_EXCEPTION, this, e);
                if (messageQueue != null) {
                    messageQueue.addMessage(message);
                }
            }
        }
    }

    public class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(final Location loc) {
            // A null location is ignored, and the listener stays registered until a real fix
            // arrives.
            if (loc != null) {
                synchronized (CurrentCoordinates.methodList) {
                    // Removes this method from the shared method list before publishing, so it
                    // stops counting as in progress.
                    CurrentCoordinates.methodList.removed(CurrentCoordinates.this);
                }
                final LocationManager mlocManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                 if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Removing updates right after the first fix makes this a one-shot request.
                    mlocManager.removeUpdates(this);
                    GoogleCoordinates googleCoordinates = new GoogleCoordinates();
                    googleCoordinates.setLatitude(loc.getLatitude());
                    googleCoordinates.setLongitude(loc.getLongitude());
                    // The end message is queued before the data message, and both carry the same
                    // GoogleCoordinates object.
                    Message message = new Message(MessageType.SYSTEM_BUSINESS_END, CurrentCoordinates.this, googleCoordinates);
                    getMessageQueue().addMessage(message);
                    Message messageData = new Message(MessageType.SYSTEM_BUSINESS_DATA, CurrentCoordinates.this, googleCoordinates);
                    getMessageQueue().addMessage(messageData);
                }
            }
        }

        @Override
        public void onProviderDisabled(final String provider) {
            final Context context = getContext();
            final EvnelixException evnelixException = new EvnelixException(context.getString(R.string.LOCATION_PROVIDER_DISABLED));
            final Message message = new Message(MessageType.SYSTEM_BUSINESS_EXCEPTION, CurrentCoordinates.this, evnelixException);
            getMessageQueue().addMessage(message);
        }

        @Override
        public void onProviderEnabled(final String provider) {
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        }
    }
}
