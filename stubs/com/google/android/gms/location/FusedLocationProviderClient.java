// Stand-in for the Google Play services fused location API, backed by the platform LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Activity activity) {
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the newest last-known fix among enabled platform providers; the real client returns
     * the fused provider's last location.
     */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : providers(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        removeLocationUpdates(callback);
        List<LocationListener> registered = new ArrayList<>();
        try {
            for (String provider : providers(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue; // would only duplicate the other providers' fixes
                }
                LocationListener listener = location ->
                        callback.onLocationResult(LocationResult.create(List.of(location)));
                // Only the interval reaches the platform here; the request's priority and fastest
                // interval are ignored, whereas the real fused client uses them.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
                registered.add(listener);
            }
        } catch (SecurityException e) {
            registered.forEach(locationManager::removeUpdates);
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, registered);
        }
        LocationAvailability availability = LocationAvailability.of(!registered.isEmpty());
        new Handler(target).post(() -> callback.onLocationAvailability(availability));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> registered;
        synchronized (listeners) {
            registered = listeners.remove(callback);
        }
        if (registered != null) {
            registered.forEach(locationManager::removeUpdates);
        }
        return Tasks.forResult(null);
    }

    private List<String> providers(boolean enabledOnly) {
        if (locationManager == null) {
            return List.of();
        }
        List<String> providers = locationManager.getProviders(enabledOnly);
        return providers != null ? providers : locationManager.getAllProviders();
    }
}
