/*
 * Stand-in for com.google.android.gms.location.LocationServices of play-services-location (the fused
 * location provider lives in Google Play services, lacking here): its API gives the served
 * GoogleApiClient a client that hands the work on to the framework's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

public final class LocationServices {

    private static final Api.ClientKey<LocationManagerClient> CLIENT_KEY = new Api.ClientKey<LocationManagerClient>();

    private static final Api.AbstractClientBuilder<LocationManagerClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new Api.AbstractClientBuilder<LocationManagerClient, Api.ApiOptions.NoOptions>() {
        @Override
        public LocationManagerClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new LocationManagerClient(context, looper, callbacks);
        }
    };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return client.getClient(CLIENT_KEY).getLastLocation();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            client.getClient(CLIENT_KEY).requestLocationUpdates(request, listener);
            // In Play services the status comes back later from the service; here the result is
            // complete and successful at once.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            client.getClient(CLIENT_KEY).removeLocationUpdates(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }
}
