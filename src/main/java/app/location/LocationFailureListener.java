/*
 * Handles a failed last-location lookup by starting fresh location updates on the owning activity
 * instead of reporting an error.
 */
package app.location;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

/** Starts location updates when the last known location can't be fetched. */
public final class LocationFailureListener implements OnFailureListener {

    public final LocationActivity activity;

    public LocationFailureListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public final void onFailure(Exception it) {
        if (it == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        // Location updates check the location settings first and only then request locations.
        activity.startLocationUpdates();
    }
}
