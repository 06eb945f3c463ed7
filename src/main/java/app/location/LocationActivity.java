package app.location;

import a.e.a.a.c.k.h_2;
import a.e.a.a.c.l.q;
import a.e.a.a.f.f_2;
import a.e.a.a.h.d0;
import a.e.a.a.h.i;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import c.b.k.l;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import e.o.c.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes abstract methods that must be invoked at certain moments of location tracking work flow.
 *
 * Provides methods to do the following.
 *
 * - request location permission
 * - fetch current location using [FusedLocationClient]
 * - fetch ongoing location updates and report it back to [LocationCallback]
 *
 * Activities that extend this will be notified in the following cases:
 *
 * - permission has been denied by the user and/or the system
 * - now no location of the device
 * - the settings for location to track and provide updates are satisfied
 * - the settings for location to track and provide updates are not satisfied even after prompting
 * - there is an update of location available
 */
@SuppressLint("Registered")
public abstract class LocationActivity extends l {

    /**
     * Background looper that delivers location callbacks off the main thread; the callback hops
     * back with runOnUiThread.
     */
    public Looper looper;

    /**
     * Set in onCreate; reading it earlier throws.
     */
    public a.e.a.a.f.a_2 fusedLocationClient;

    /**
     * One shared callback instance, so the same object passed to requestLocationUpdates is the one
     * later removed.
     */
    public final LocationCallback locationCallback = new LocationCallback(this);

    /**
     * Notifies implementor-activities that permission required to fetch location as demanded by the
     * user has been denied.
     */
    public abstract void onPermissionDenied();

    /**
     * Notifies implementor-activities that now, no location is available.
     */
    public abstract void onLocationUnavailable();

    /**
     * Notifies implementor-activities that settings for location updates & providing the same has
     * now been satisfied.
     */
    public abstract void onLocationSettingsSatisfied();

    /**
     * Notifies implementor-activities that settings location updates & providing the same is still
     * unsatisfied after prompting the user.
     */
    public abstract void onLocationSettingsUnsatisfied();

    /**
     * Notifies implementor-activities of updates in user location.
     *
     * @param location An updated value of the location of the device.
     */
    public abstract void onLocationChanged(Location location);

    /**
     * Starts location updates if location permission is granted, otherwise; requests the
     * permission.
     */
    public final void checkLocationPermission() {
        // Zero is PERMISSION_GRANTED; only fine location is checked or requested.
        if (c.i.e.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            startLocationUpdates();
        } else {
            // Request code 1 is matched in onRequestPermissionsResult; keep the two in step.
            c.i.d.a_2.a(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    1
            );
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Each created activity starts its own handler thread.
        final HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();

        Looper looper = handlerThread.getLooper();
        g_2.a(looper, "handlerThread.looper");
        this.looper = looper;

        // Created after super.onCreate because the client is bound to this activity.
        a.e.a.a.f.a_2 client = a.e.a.a.f.d_2.a(this);
        g_2.a(client, "LocationServices.getFuse…ationProviderClient(this)");
        fusedLocationClient = client;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (permissions == null) {
            g_2.a("permissions");
            throw null;
        }

        if (grantResults == null) {
            g_2.a("grantResults");
            throw null;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to the superclass.
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as denied because
            // -1 is not PERMISSION_GRANTED.
            final boolean locationGranted =
                    (grantResults.length - 1 >= 0 ? grantResults[0] : -1) == PackageManager.PERMISSION_GRANTED;

            if (locationGranted) {
                a.e.a.a.f.a_2 client = fusedLocationClient;
                if (client == null) {
                    g_2.b("fusedLocationClient");
                    throw null;
                }
                // After a grant, the cached last location is tried first; both listeners may end
                // up calling startLocationUpdates.
                a.e.a.a.h.g_2 lastLocationTask = client.b();
                lastLocationTask.a(new LocationSuccessListener(this));
                ((d0) lastLocationTask).a(i.a, new LocationFailureListener(this));
            } else {
                onPermissionDenied();
            }
        }
    }

    /**
     * Checks the location settings and, once they are satisfied, requests location updates;
     * prompts the user to resolve unsatisfied settings when possible.
     */
    public final void startLocationUpdates() {
        // Builds a 5000 ms interval request, then fixes the fastest interval to 3000 ms.
        final LocationRequest locationRequest = new LocationRequest();

        LocationRequest.a(5000);
        locationRequest.c_4 = 5000;
        if (!locationRequest.e) {
            // Until a fastest interval is set explicitly, it follows the interval at one sixth:
            // 5000 / 6 = 833 ms.
            locationRequest.d = (long) (locationRequest.c_4 / 6.0);
        }

        LocationRequest.a(3000);
        // Marking the fastest interval explicit keeps later interval changes from recomputing it.
        locationRequest.e = true;
        locationRequest.d = 3000;

        // Priority 100 is the high-accuracy priority.
        locationRequest.b = 100;
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);

        a.e.a.a.c.k.d_2 client = a.e.a.a.f.d_2.b(this);
        g_2.a(client, "LocationServices.getSettingsClient(this)");

        final a.e.a.a.f.e_2 builder = new a.e.a.a.f.e_2(requests, false, false, null);
        final a.e.a.a.h.g_2 taskRef = q.a(a.e.a.a.f.d_2.d.a(client.g, builder), new f_2());
        g_2.a(taskRef, "client.checkLocationSettings(builder.build())");

        ((d0) taskRef).a(
                i.a,
                new a.e.a.a.h.d_2() {
                    // Settings are satisfied: subscribers are told first, then updates start on
                    // the background looper.
                    @Override
                    public void a(Object response) {
                        f_2 localSettingsResponse = (f_2) response;

                        onLocationSettingsSatisfied();

                        a.e.a.a.f.a_2 client = LocationActivity.getFusedClient(LocationActivity.this);
                        Looper looper = LocationActivity.this.looper;
                        if (looper == null) {
                            g_2.b("looper");
                            throw null;
                        }
                        client.a(locationRequest, locationCallback, looper);
                    }
                }
        );

        ((d0) taskRef).a(
                i.a,
                new a.e.a.a.h.c_2() {
                    @Override
                    public final void a(Exception e) {
                        if (e == null) {
                            g_2.a("exception");
                            throw null;
                        }

                        // Only API exceptions carrying a resolution can prompt the user; any other
                        // failure is dropped without a callback.
                        if (e instanceof h_2) {
                            try {
                                h_2 apiException = (h_2) e;
                                Activity tracedActivity = LocationActivity.this;
                                Status status = apiException.b;

                                // Request code 2 is matched in onActivityResult to restart updates
                                // after the user resolves settings.
                                if (status.b()) {
                                    tracedActivity.startIntentSenderForResult(
                                            status.e.getIntentSender(),
                                            2,
                                            null,
                                            0,
                                            0,
                                            0
                                    );
                                }

                            } catch (IntentSender.SendIntentException ignored) {
                                // Ignore the error.
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK (-1) for request code 2 restarts updates. Any other request code or
        // result also reports settings unsatisfied, so unrelated activity results trigger that
        // callback too.
        boolean locationSettingsSatisfied = requestCode == 2 && resultCode == -1;
        if (locationSettingsSatisfied) {
            startLocationUpdates();
        } else {
            onLocationSettingsUnsatisfied();
        }
    }

    /**
     * Static accessor used by inner classes; throws if onCreate has not run.
     */
    public static final a.e.a.a.f.a_2 getFusedClient(LocationActivity activity) {
        a.e.a.a.f.a_2 client = activity.fusedLocationClient;
        if (client != null) {
            return client;
        } else {
            g_2.b("fusedLocationClient");
            throw null;
        }
    }

    public static final void callStartLocationUpdates(LocationActivity activity) {
        activity.startLocationUpdates();
    }

    /**
     * Receives location updates; reports the result or the unavailability of a location and then
     * stops the updates.
     */
    public final class LocationCallback extends a.e.a.a.f.b_2 {

        public final LocationActivity locationActivity;

        public LocationCallback(LocationActivity locationActivity) {
            super();
            this.locationActivity = locationActivity;
        }

        /**
         * Called on the background looper; delivery moves to the UI thread.
         */
        @Override
        public void a(LocationResult locationResult) {
            super.a(locationResult);

            locationActivity.runOnUiThread(
                    new LocationCallback.LocationResultRunnable(
                            this,
                            locationResult
                    )
            );
        }

        @Override
        public void a(LocationAvailability locationAvailability) {
            if (locationAvailability == null) {
                g_2.a();
                throw null;
            }
            // Availability is read from a status code: values below 1000 count as available.
            boolean locationAvailable = locationAvailability.e < 1000;
            if (!locationAvailable) {
                locationActivity.runOnUiThread(new LocationCallback.RemoveUpdatesRunnable(this));
            }
        }

        /**
         * Reports one result on the UI thread, then unsubscribes, so each start yields a single
         * fix.
         */
        public final class LocationResultRunnable implements Runnable {

            public final LocationCallback callback;

            public final LocationResult locationResult;

            public LocationResultRunnable(LocationCallback callback, LocationResult locationResult) {
                this.callback = callback;
                this.locationResult = locationResult;
            }

            @Override
            public final void run() {
                if (locationResult != null) {
                    Location location;
                    // With several locations, the last one in the list is reported as the newest.
                    if (locationResult.b.size() == 0) {
                        location = null;
                    } else {
                        List<Location> locations = locationResult.b;
                        location = locations.get(locations.size() - 1);
                    }

                    // An empty location list reaches here as null and fails this non-null check.
                    g_2.a(location, "location");
                    callback.locationActivity.onLocationChanged(location);
                } else {
                    callback.locationActivity.onLocationUnavailable();
                }
                // Removing the callback stops updates; call startLocationUpdates again for another
                // fix.
                LocationActivity.getFusedClient(callback.locationActivity).a(callback);
            }

        }

        /**
         * Reports unavailability and stops updates, so no further results arrive until restarted.
         */
        public final class RemoveUpdatesRunnable implements Runnable {

            public final LocationCallback callback;

            public RemoveUpdatesRunnable(LocationCallback callback) {
                this.callback = callback;
            }

            @Override
            public final void run() {
                callback.locationActivity.onLocationUnavailable();
                LocationActivity.getFusedClient(callback.locationActivity).a(callback);
            }

        }

    }

}
