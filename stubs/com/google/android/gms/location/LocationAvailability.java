// Stand-in for the Google Play services fused location API, backed by the platform LocationManager.
package com.google.android.gms.location;

public final class LocationAvailability {
    // 0 when a provider can give locations, 1000 when none can.
    private final int status;

    private LocationAvailability(int status) {
        this.status = status;
    }

    static LocationAvailability of(boolean available) {
        return new LocationAvailability(available ? 0 : 1000);
    }

    public boolean isLocationAvailable() {
        return status < 1000;
    }
}
