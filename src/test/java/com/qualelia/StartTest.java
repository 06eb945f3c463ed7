/*
 * Checks the start of the app in two parts. launch() points remoteconfig.values at a temporary
 * properties file, or clears it to stand for a failed fetch. It then starts the launcher activity
 * and checks that the ads flag ends up as expected. The calibration test runs the progress
 * animation frame by frame, both with ads and without. At each step it checks the percent label,
 * the done marks of the three rows and the button text. Continue must then open the main menu,
 * after an interstitial when ads are on.
 */
package com.qualelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.splash.ResourceIds;
import app.weather.ads.NativeAdBinder;
import com.facebook.ads.InterstitialAd;
import com.qualelia.view.activity.CalibrateActivity;
import com.qualelia.view.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Splash reads the ads flag and opens calibration; calibration runs to 100 % and opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearValues() {
        // Cleared after each test so no values file leaks into the next.
        System.clearProperty("remoteconfig.values");
    }

    /** Launches the launcher activity with the given values file content (null: no file, a failed
     *  fetch); checks it opens calibration, finishes, and stores the ads flag. */
    private void launch(String values, boolean ads) throws Exception {
        // The flag starts at the opposite value, so the final check proves the splash wrote it.
        NativeAdBinder.Companion.setAdsEnabled(app, !ads);
        if (values == null) {
            System.clearProperty("remoteconfig.values");
        } else {
            File f = File.createTempFile("values", ".properties");
            f.deleteOnExit();
            Files.writeString(f.toPath(), values);
            System.setProperty("remoteconfig.values", f.getPath());
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idling runs the pending callbacks of the config steps and the start of calibration.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CalibrateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("ads for " + values, ads, NativeAdBinder.Companion.isAdsEnabled(app));
    }

    @Test
    public void splashWithSiOpensCalibrationWithAdsOn() throws Exception {
        launch("ambiente_tiene_ads=si\n", true);
    }

    @Test
    public void onlyExactSiTurnsAdsOn() throws Exception {
        // Only the exact lowercase "si" turns ads on: "SI" and an empty value both count as off.
        launch("ambiente_tiene_ads=SI\n", false);
        launch("ambiente_tiene_ads=\n", false);
        launch("other=si\n", false); // key missing: the default "no"
        // "si" is now the active value; a failed fetch must still start with ads off.
        launch("ambiente_tiene_ads=si\n", true);
        launch(null, false);
    }

    @Test
    public void calibrationMarksRowsAndContinueOpensMain() {
        // With frames paused, the animation advances only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true); // frames wait for idleFor, so each step is visible
        for (boolean ads : new boolean[] {true, false}) {
            NativeAdBinder.Companion.setAdsEnabled(app, ads);
            CalibrateActivity a = Robolectric.buildActivity(CalibrateActivity.class).setup().get();
            TextView label = a.findViewById(ResourceIds.lblProgress);
            Button button = a.findViewById(ResourceIds.btnCalibrate);
            button.performClick();
            int last = -1;
            // 4200 ms covers the 4000 ms run plus a margin, checked every 10 ms.
            for (int ms = 0; ms <= 4200; ms += 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                int n = Integer.parseInt(label.getText().toString().replace(" %", ""));
                assertTrue("progress goes up", n >= last);
                last = n;
                for (int row = 0; row < 3; row++) {
                    ViewGroup icons = (ViewGroup) ((ViewGroup) a.findViewById(new int[] {ResourceIds.ll1, ResourceIds.ll2, ResourceIds.ll3}[row])).getChildAt(0);
                    // Row r is done from 25 × (r + 1) percent. At 60 %, rows 0 and 1 show their
                    // done icon and row 2 still shows its first icon.
                    boolean done = n >= 25 * (row + 1);
                    assertEquals(n + " %, row " + row, done ? View.GONE : View.VISIBLE, icons.getChildAt(0).getVisibility());
                    assertEquals(n + " %, row " + row, done ? View.VISIBLE : View.GONE, icons.getChildAt(1).getVisibility());
                }
                assertEquals(n == 100 ? "Continue" : "Calibrate", button.getText().toString());
            }
            assertEquals("100 %", label.getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());
            button.performClick();
            // With ads on, the interstitial comes first, and the menu starts only after idling
            // lets its dismissal run.
            if (ads) assertNull("interstitial shows first", shadowOf(app).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals("ads " + ads, MainActivity.class.getName(), next.getComponent().getClassName());
            Object ad = a.fbAdManager.getAds().get("interstitial");
            // An invalidated interstitial counts as shown, and that is expected only with ads on.
            assertEquals("interstitial shown", ads, ad != null && ((InterstitialAd) ad).isAdInvalidated());
        }
    }
}
