/*
 * Runs the outside-temperature screen against a local MockWebServer that answers the weather
 * requests. Every test grants the location permission first. startWithFix then enables GPS, builds
 * the screen and feeds it the fixed Lima position from LocationTest. The tests cover a good answer
 * shown in both units and reused from the cache, the three-hour age limit of that cache, and a
 * server error that ends in the error dialog.
 */
package com.qualelia;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.qualelia.LocationTest.await;
import static com.qualelia.LocationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.splash.ResourceIds;
import app.weather.ads.WeatherCache;
import com.qualelia.view.activity.ExtActivity;
import java.net.InetAddress;
import java.net.URI;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** The outside temperature from the weather service, for the device's location. */
@RunWith(RobolectricTestRunner.class)
public class ExtActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Listens on the port of the weather.base.url property, so requests sent to that base URL
        // reach the queued answers.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("weather.base.url")).getPort());
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Starts the screen and gives it a location fix. */
    ExtActivity startWithFix() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix comes after setup, once the screen is already listening for locations.
        ExtActivity a = Robolectric.buildActivity(ExtActivity.class).setup().get();
        lm.simulateLocation(LocationTest.fix());
        return a;
    }

    @Test
    public void showsOutsideTemperatureInCelsiusAndFahrenheitAndReusesTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"main\":{\"temp\":18.5,\"temp_min\":15,\"temp_max\":21}}"));
        ExtActivity a = startWithFix();
        // Waits, because the answer arrives off the main thread and reaches the views through
        // runOnUiThread.
        await(() -> text(a, ResourceIds.lblTemperature).equals("18.50 °C"));
        assertEquals("18.50 °C", text(a, ResourceIds.lblTemperature));
        assertEquals("15.00 °C", text(a, ResourceIds.lblMinTemperature));
        assertEquals("21.00 °C", text(a, ResourceIds.lblMaxTemperature));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
        // The coordinates are those of LocationTest.fix, and units=metric makes the answer arrive
        // in Celsius.
        assertEquals("/data/2.5/weather?lat=-12.05&lon=-77.04&appid=OWM_API_KEY&units=metric",
                server.takeRequest().getPath());

        // Tapping the label switches to Fahrenheit: 18.5 × 9/5 + 32 = 65.3, 15 gives 59.0, and 21
        // gives 69.8.
        a.findViewById(ResourceIds.lblTemperature).performClick();
        assertEquals("65.30 °F", text(a, ResourceIds.lblTemperature));
        assertEquals("59.00 °F", text(a, ResourceIds.lblMinTemperature));
        assertEquals("69.80 °F", text(a, ResourceIds.lblMaxTemperature));

        // Started again within 3 hours: the kept answer is shown (in the chosen unit), no request.
        ExtActivity b = startWithFix();
        await(() -> text(b, ResourceIds.lblTemperature).length() > 0);
        assertEquals("65.30 °F", text(b, ResourceIds.lblTemperature));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void keptAnswerIsUsedOnlyUnderThreeHours() {
        // Three hours is 10,800,000 ms. An answer one minute younger than that is returned, and
        // one a second older is not.
        long hour = 3_600_000L, now = System.currentTimeMillis();
        WeatherCache.instance.getPrefs(app).edit()
                .putString("owmResponse", "{\"main\":{\"temp\":1,\"temp_min\":0,\"temp_max\":2}}")
                .putLong("owmResponseTime", now - 3 * hour + 60_000).commit();
        assertEquals(1f, WeatherCache.instance.getCachedResponse(app).getMain().getTemp(), 0f);
        WeatherCache.instance.getPrefs(app).edit().putLong("owmResponseTime", now - 3 * hour - 1000).commit();
        assertNull(WeatherCache.instance.getCachedResponse(app));
    }

    @Test
    public void serviceErrorShowsErrorDialogClosedByItsButton() throws Exception {
        // A 500 status drives the failure callback.
        server.enqueue(new MockResponse().setResponseCode(500));
        ExtActivity a = startWithFix();
        FragmentManager fm = a.getSupportFragmentManager();
        await(() -> fm.findFragmentByTag("error") != null);
        assertNull(fm.findFragmentByTag("progress"));
        DialogFragment error = (DialogFragment) fm.findFragmentByTag("error");
        assertTrue(error.getDialog().isShowing());
        // A failed request stores nothing that a later start could reuse.
        assertNull(WeatherCache.instance.getCachedResponse(a));

        error.getDialog().findViewById(ResourceIds.btnUnderstand).performClick();
        // Idling lets the fragment removal run, so the tag is gone afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("error"));
    }
}
