package app.weather.ads.api;

import com.qualelia.model.OWMResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WeatherApiClient {

    public static final WeatherApiClient instance = new WeatherApiClient();
    /**
     * Built once and shared; endpoint paths in WeatherService are absolute against this base URL.
     * The system property weather.base.url replaces the default base URL.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("weather.base.url", "https://api.openweathermap.org"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Runs asynchronously; exactly one of onSuccess or onFail is invoked from the Retrofit
     * callback.
     */
    public final void fetchWeather(
            double lat, double lon,
            final String appId,
            final Function1<? super OWMResponse, Unit> onSuccess,
            final Function0<Unit> onFail
    ) {
        final WeatherService weatherService = retrofit.create(WeatherService.class);
        // "metric" units make temperatures arrive in Celsius.
        weatherService.getWeather(lat, lon, appId, "metric").enqueue(
                new WeatherCallback(onFail, onSuccess)
        );
    }
}
