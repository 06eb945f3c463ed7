package app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/** Reports the last known location, or starts location updates when there is none. */
public final class LocationSuccessListener implements OnSuccessListener<Location> {

    /**
     * Receives the last-location result and the fallback call.
     */
    public final LocationActivity activity;

    public LocationSuccessListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    /**
     * A null result means no last known location is cached, so fresh updates are requested instead
     * of reporting nothing.
     */
    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            activity.onLocationChanged(location);
        } else {
            activity.startLocationUpdates();
        }
    }
}
