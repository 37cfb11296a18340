/*
 * Part of the stand-in for play-services-location (see LocationServices): the client that the served
 * GoogleApiClient connects for LocationServices.API. It needs no Google Play services and asks the
 * framework's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class LocationManagerClient implements Api.Client {

    private final Context context;

    private final LocationManager locationManager;

    private final Looper looper;

    private final Map<LocationListener, android.location.LocationListener> relays = new HashMap<LocationListener, android.location.LocationListener>();

    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;

    private volatile boolean connecting;

    private volatile boolean connected;

    LocationManagerClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
    }

    /**
     * The newest last known location of the enabled providers, or null.
     */
    Location getLastLocation() {
        checkConnected();
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * High accuracy listens to GPS and the network, balanced and low power to the network, no power
     * only to what other apps ask for. Locations that come sooner than the fastest interval after
     * the last one handed on are dropped.
     */
    synchronized void requestLocationUpdates(final LocationRequest request, final LocationListener listener) {
        checkConnected();
        removeLocationUpdates(listener);
        android.location.LocationListener relay = new android.location.LocationListener() {

            private long lastDelivered = -1;

            @Override
            public void onLocationChanged(Location location) {
                long now = SystemClock.elapsedRealtime();
                if (lastDelivered >= 0 && now - lastDelivered < request.getFastestInterval()) {
                    return;
                }
                lastDelivered = now;
                listener.onLocationChanged(location);
            }
        };
        String[] providers;
        switch (request.getPriority()) {
        case LocationRequest.PRIORITY_HIGH_ACCURACY:
            providers = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
            break;
        case LocationRequest.PRIORITY_NO_POWER:
            providers = new String[] { LocationManager.PASSIVE_PROVIDER };
            break;
        default:
            providers = new String[] { LocationManager.NETWORK_PROVIDER };
            break;
        }
        for (String provider : providers) {
            if (locationManager.getAllProviders().contains(provider)) {
                // Unlike the fused provider, which blends its sources, only these framework
                // providers are asked, each with a minimum distance of 0. A provider the device
                // lacks is skipped, so a request can end up with no source at all and still report
                // no error.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, relay, looper);
            }
        }
        relays.put(listener, relay);
    }

    synchronized void removeLocationUpdates(LocationListener listener) {
        checkConnected();
        android.location.LocationListener relay = relays.remove(listener);
        if (relay != null) {
            locationManager.removeUpdates(relay);
        }
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /**
     * The GoogleApiClient calls this from a worker thread and hears on its own looper's thread, as
     * from a bound service, first that the binding succeeded and then that the client is connected.
     */
    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // Unlike a Play services client, no service is bound and connecting cannot fail. Success
        // and onConnected come on the looper once work already posted to it has run.
        connecting = true;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                // A disconnect in between ends the connecting.
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                connectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public synchronized void disconnect() {
        for (android.location.LocationListener relay : relays.values()) {
            locationManager.removeUpdates(relay);
        }
        relays.clear();
        connecting = false;
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("connected=").println(connected);
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
