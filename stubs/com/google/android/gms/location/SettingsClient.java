// Stand-in for the Google Play services fused location API, backed by the platform LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class SettingsClient {
    private static final int RESOLUTION_REQUIRED = 6;

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request's contents are ignored here: any enabled non-passive provider passes, while the
     * real client checks what each requested priority needs.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (isAnyProviderEnabled()) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        Status status = new Status(RESOLUTION_REQUIRED, "Location settings off", pendingIntent);
        return Tasks.forException(new ResolvableApiException(status));
    }

    private boolean isAnyProviderEnabled() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        List<String> providers = lm.getAllProviders();
        if (providers == null || providers.isEmpty()) {
            return lm.isLocationEnabled();
        }
        for (String provider : providers) {
            // The passive provider is always on and says nothing about the user's settings.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && lm.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }
}
