// Stand-in for the Google Play services fused location API, backed by the platform LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3_600_000L;
    private long fastestInterval = interval / 6;
    private boolean explicitFastestInterval;
    private int priority = 102;

    private LocationRequest() {}

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * No range check here, unlike the real class, which throws IllegalArgumentException for a
     * negative interval.
     */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        if (!explicitFastestInterval) {
            fastestInterval = (long) (millis / 6.0);
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.explicitFastestInterval = true;
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
