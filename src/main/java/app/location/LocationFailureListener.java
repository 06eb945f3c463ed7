package app.location;

import e.o.c.g_2;

/** Starts location updates when the last known location can't be fetched. */
public final class LocationFailureListener implements a.e.a.a.h.c_2 {

    /**
     * Used only to restart location updates.
     */
    public final LocationActivity activity;

    public LocationFailureListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    /**
     * Any failure of the last-location lookup falls back to live updates, so the activity still
     * gets a location or a settings prompt.
     */
    @Override
    public final void a(Exception it) {
        if (it == null) {
            g_2.a("it");
            throw null;
        }
        LocationActivity.callStartLocationUpdates(activity);
    }
}
