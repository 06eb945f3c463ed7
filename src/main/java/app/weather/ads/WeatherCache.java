/*
 * Reads a weather response cached as JSON in the private "UserPrefs" preferences. It returns the
 * response only while it is younger than three hours, and null otherwise.
 */
package app.weather.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualelia.model.OWMResponse;

public final class WeatherCache {

    public static final WeatherCache instance = new WeatherCache();

    public final OWMResponse getCachedResponse(final Context context) {
        final Gson gson = new Gson();
        final String owmResponseJson = getPrefs(context).getString("owmResponse", null);
        final long owmResponseTime = getPrefs(context).getLong("owmResponseTime", 0);
        // A missing timestamp reads as 0 and missing JSON as null; either one means there is no
        // cache.
        if (owmResponseTime == 0 || owmResponseJson == null) {
            return null;
        } else if (((System.currentTimeMillis() - owmResponseTime) / 1000) / 60 / 60 < 3) {
            return gson.fromJson(owmResponseJson, OWMResponse.class);
        } else {
            return null;
        }
    }

    public final SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(
                "UserPrefs", Context.MODE_PRIVATE
        );
    }
}
