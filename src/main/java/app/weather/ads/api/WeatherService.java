/*
 * Declares the single GET request for weather at a latitude and longitude, with the API key and
 * unit system sent as query parameters.
 */
package app.weather.ads.api;

import com.qualelia.model.OWMResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {
    @GET("/data/2.5/weather")
    Call<OWMResponse> getWeather(
            @Query("lat") final double lat,
            @Query("lon") final double lon,
            @Query("appid") final String key,
            @Query("units") final String units
    );
}
