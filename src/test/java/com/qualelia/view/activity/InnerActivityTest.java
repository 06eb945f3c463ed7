/*
 * Robolectric tests of the temperature screen InnerActivity, all built on start. start sets the
 * ads flag, registers a fake ambient temperature sensor, creates the activity, feeds it one 21.5
 * reading and drains the main looper, so each test begins from a settled screen. The tests then
 * read or click views found through ResourceIds and check the temperature text, the date format
 * per locale, the banner and an interstitial callback. RatingTest reuses start, which is why it
 * has package access.
 */
package com.qualelia.view.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.splash.ResourceIds;
import app.weather.ads.BannerAdListener;
import app.weather.ads.NativeAdBinder;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class InnerActivityTest {
    static ActivityController<InnerActivity> start(boolean ads) {
        Context app = RuntimeEnvironment.getApplication();
        NativeAdBinder.Companion.setAdsEnabled(app, ads);
        ShadowSensorManager sm = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        sm.addSensor(s);
        ActivityController<InnerActivity> c = Robolectric.buildActivity(InnerActivity.class).setup();
        // The reading is sent only after setup because sendSensorEventToListeners reaches only
        // listeners already registered by then.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[]{21.5f}).build());
        // Idling runs everything posted to the main looper, including the stub ads' load
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(c.get()).clearNextStartedActivities(); // the location permission request
        return c;
    }

    private static String temp(InnerActivity a) {
        return a.<TextView>findViewById(ResourceIds.lblTemperature).getText().toString();
    }

    /** Unit button: 0 °C, 1 °F. */
    private static void unit(InnerActivity a, int n) {
        // Depends on layout order: the sixth child of the label's parent must be the group of unit
        // buttons, so moving views there breaks this helper.
        View t = a.findViewById(ResourceIds.lblTemperature);
        ((ViewGroup) ((ViewGroup) t.getParent()).getChildAt(5)).getChildAt(n).performClick();
    }

    @Test
    public void showsReadingDateAndBanner() {
        InnerActivity a = start(true).get();
        // The 21.5 reading is shown with two decimals, giving "21.50 °C".
        assertEquals("21.50 °C", temp(a));
        // The date must read as a capitalised month word then a two-digit day, for example "June
        // 07".
        assertTrue(a.<TextView>findViewById(ResourceIds.lblDate).getText().toString().matches("[A-Z][a-z]+ \\d\\d"));
        assertFalse(a.findViewById(ResourceIds.lblMaxTemperature).isShown()); // no min/max from the sensor
        LinearLayout banner = a.findViewById(ResourceIds.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The stub AdView never reports an error, so the listener is called directly with a
        // no-fill error to check that the banner container is hidden.
        new BannerAdListener(banner).onError(null, new AdError(1001, "No fill"));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void opensWithoutSensor() {
        // Built with no sensor and no reading; only a non-empty date label is expected.
        InnerActivity a = Robolectric.buildActivity(InnerActivity.class).setup().get();
        assertFalse(a.<TextView>findViewById(ResourceIds.lblDate).getText().toString().isEmpty());
    }

    @Test
    public void interstitialLoadedToShowNowIsShown() {
        InnerActivity a = start(true).get();
        // A one-element array lets the lambda record the tag it is called with; it stays null if
        // the callback never runs.
        String[] dismissed = {null};
        new NativeAdBinder(a).loadInterstitial("now", true, tag -> dismissed[0] = tag, "now");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("now", dismissed[0]);
    }

    @Test
    public void unitTogglesAndIsKeptAcrossRestart() {
        ActivityController<InnerActivity> c = start(false);
        InnerActivity a = c.get();
        a.findViewById(ResourceIds.lblTemperature).performClick();
        // Tapping the label switches units: 21.5 × 9 / 5 + 32 = 70.7, shown as "70.70 °F", and a
        // second tap returns to Celsius.
        assertEquals("70.70 °F", temp(a));
        a.findViewById(ResourceIds.lblTemperature).performClick();
        assertEquals("21.50 °C", temp(a));
        unit(a, 1);
        assertEquals("70.70 °F", temp(a));
        // The first activity is destroyed and a new one started; the new one still shows °F, so
        // the chosen unit must outlive the activity instance.
        c.pause().stop().destroy();
        InnerActivity b = start(false).get();
        assertEquals("70.70 °F", temp(b));
        unit(b, 0);
        assertEquals("21.50 °C", temp(b));
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishShowsDotAndDayFirst() {
        InnerActivity a = start(false).get();
        assertEquals("21.50 °C", temp(a));
        a.findViewById(ResourceIds.lblTemperature).performClick();
        assertEquals("70.70 °F", temp(a));
        assertTrue(a.<TextView>findViewById(ResourceIds.lblDate).getText().toString().matches("\\d\\d \\p{L}+"));
    }
}
