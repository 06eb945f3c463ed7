/*
 * Robolectric tests of the main menu MainActivity. The start helper turns ads on, optionally
 * registers an ambient temperature sensor, builds the activity and idles the main looper so the
 * stub native ad's posted load has run. click presses a menu button and idles again. The tests
 * check the loaded ad, which screen each button opens, the no-sensor dialog, and hiding the ad
 * after an error.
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
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.splash.ResourceIds;
import app.weather.ads.NativeAdBinder;
import app.weather.ads.NativeAdsListener;
import com.facebook.ads.AdError;
import com.qualelia.ambiente.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start(boolean sensor) {
        Context app = RuntimeEnvironment.getApplication();
        NativeAdBinder.Companion.setAdsEnabled(app, true);
        if (sensor) shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Menu button n: 0 inner, 1 ext, 2 guide (after the ad container). */
    private static void click(MainActivity a, int n) {
        // Relies on the menu buttons being siblings of the ad container in one parent; reordering
        // that layout breaks the index.
        ViewGroup menu = (ViewGroup) a.<ViewGroup>findViewById(R.id.container_native_ad_square).getParent();
        menu.getChildAt(n + 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuShowsAdAndOpensScreens() {
        MainActivity a = start(true);
        ViewGroup square = a.findViewById(R.id.container_native_ad_square);
        assertEquals(1, square.getChildCount());
        assertEquals("Stand-in ad FB_NATIVE_PLACEMENT_ID",
                ((TextView) square.getChildAt(0).findViewById(R.id.native_ad_title)).getText().toString());
        Class<?>[] screens = {InnerActivity.class, ExtActivity.class, GuideActivity.class};
        for (int i = 0; i < 3; i++) {
            click(a, i);
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void noSensorShowsDialogThatButtonDismisses() {
        MainActivity a = start(false);
        click(a, 0);
        // Without a sensor, the first button starts nothing and shows a dialog fragment instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f.getDialog().isShowing());
        f.getDialog().findViewById(ResourceIds.btnUnderstand).performClick();
        // Idling lets the fragment removal run before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void nativeAdErrorHidesContainer() {
        MainActivity a = start(false);
        // The stub NativeAd never fails, so the listener is called directly, with a null ad and a
        // null second argument, to force the error path.
        new NativeAdsListener(new NativeAdBinder(a), null).onError(null, new AdError(1001, "No fill"));
        assertEquals(View.GONE, a.findViewById(R.id.container_native_ad_square).getVisibility());
    }
}
