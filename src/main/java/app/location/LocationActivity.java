package app.location;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.jvm.internal.Intrinsics;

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
public abstract class LocationActivity extends AppCompatActivity {

    /**
     * Background looper that delivers location callbacks off the main thread; the callback hops
     * back with runOnUiThread.
     */
    public Looper looper;

    /**
     * Set in onCreate; reading it earlier throws.
     */
    public FusedLocationProviderClient fusedLocationClient;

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
        // Only fine location is checked or requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            // Request code 1 is matched in onRequestPermissionsResult; keep the two in step.
            ActivityCompat.requestPermissions(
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

        // Each created activity starts its own handler thread; onDestroy quits it.
        final HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();

        looper = handlerThread.getLooper();

        // Created after super.onCreate because the client is bound to this activity.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onDestroy() {
        looper.quitSafely();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (permissions == null) {
            Intrinsics.throwNpe("permissions");
            throw null;
        }

        if (grantResults == null) {
            Intrinsics.throwNpe("grantResults");
            throw null;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to the superclass.
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as denied.
            final boolean locationGranted =
                    (grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED) == PackageManager.PERMISSION_GRANTED;

            if (locationGranted) {
                FusedLocationProviderClient client = fusedLocationClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                    throw null;
                }
                // After a grant, the cached last location is tried first; both listeners may end
                // up calling startLocationUpdates.
                Task<Location> lastLocationTask = client.getLastLocation();
                lastLocationTask.addOnSuccessListener(new LocationSuccessListener(this));
                lastLocationTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationFailureListener(this));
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
        final LocationRequest locationRequest = LocationRequest.create()
                // Until a fastest interval is set explicitly, it follows the interval at one sixth:
                // 5000 / 6 = 833 ms.
                .setInterval(5000)
                // Marking the fastest interval explicit keeps later interval changes from recomputing it.
                .setFastestInterval(3000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addAllLocationRequests(requests);
        final Task<LocationSettingsResponse> settingsTask = client.checkLocationSettings(builder.build());

        settingsTask.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                new OnSuccessListener<LocationSettingsResponse>() {
                    // Settings are satisfied: subscribers are told first, then updates start on
                    // the background looper.
                    @Override
                    public void onSuccess(LocationSettingsResponse response) {

                        onLocationSettingsSatisfied();

                        FusedLocationProviderClient client = LocationActivity.getFusedClient(LocationActivity.this);
                        Looper looper = LocationActivity.this.looper;
                        if (looper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("looper");
                            throw null;
                        }
                        client.requestLocationUpdates(locationRequest, locationCallback, looper);
                    }
                }
        );

        settingsTask.addOnFailureListener(
                TaskExecutors.MAIN_THREAD,
                new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        if (e == null) {
                            Intrinsics.throwNpe("exception");
                            throw null;
                        }

                        // Only API exceptions carrying a resolution can prompt the user; any other
                        // failure reports the settings unsatisfied.
                        if (e instanceof ApiException) {
                            try {
                                ApiException apiException = (ApiException) e;
                                Status status = apiException.getStatus();

                                // Request code 2 is matched in onActivityResult to restart updates
                                // after the user resolves settings.
                                if (status.hasResolution()) {
                                    startIntentSenderForResult(
                                            status.getResolution().getIntentSender(),
                                            2,
                                            null,
                                            0,
                                            0,
                                            0
                                    );
                                } else {
                                    onLocationSettingsUnsatisfied();
                                }

                            } catch (IntentSender.SendIntentException ignored) {
                                onLocationSettingsUnsatisfied();
                            }
                        } else {
                            onLocationSettingsUnsatisfied();
                        }
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK for request code 2 restarts updates; any other result for request
        // code 2 reports settings unsatisfied, and other request codes are left to subclasses.
        boolean locationSettingsSatisfied = requestCode == 2 && resultCode == Activity.RESULT_OK;
        if (locationSettingsSatisfied) {
            startLocationUpdates();
        } else if (requestCode == 2) {
            onLocationSettingsUnsatisfied();
        }
    }

    /**
     * Static accessor used by inner classes; throws if onCreate has not run.
     */
    public static final FusedLocationProviderClient getFusedClient(LocationActivity activity) {
        FusedLocationProviderClient client = activity.fusedLocationClient;
        if (client != null) {
            return client;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
            throw null;
        }
    }

    /**
     * Receives location updates; reports the result or the unavailability of a location and then
     * stops the updates.
     */
    public final class LocationCallback extends com.google.android.gms.location.LocationCallback {

        public final LocationActivity locationActivity;

        public LocationCallback(LocationActivity locationActivity) {
            super();
            this.locationActivity = locationActivity;
        }

        /**
         * Called on the background looper; delivery moves to the UI thread.
         */
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            locationActivity.runOnUiThread(
                    new LocationCallback.LocationResultRunnable(
                            this,
                            locationResult
                    )
            );
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            if (locationAvailability == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            boolean locationAvailable = locationAvailability.isLocationAvailable();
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
                    if (locationResult.getLocations().size() == 0) {
                        location = null;
                    } else {
                        List<Location> locations = locationResult.getLocations();
                        location = locations.get(locations.size() - 1);
                    }

                    // An empty location list reaches here as null and fails this non-null check.
                    Intrinsics.checkExpressionValueIsNotNull(location, "location");
                    callback.locationActivity.onLocationChanged(location);
                } else {
                    callback.locationActivity.onLocationUnavailable();
                }
                // Removing the callback stops updates; call startLocationUpdates again for another
                // fix.
                LocationActivity.getFusedClient(callback.locationActivity).removeLocationUpdates(callback);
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
                LocationActivity.getFusedClient(callback.locationActivity).removeLocationUpdates(callback);
            }

        }

    }

}
