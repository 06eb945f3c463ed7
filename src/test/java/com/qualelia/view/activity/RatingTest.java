/*
 * Robolectric tests of the rating dialog that pressing back on InnerActivity brings up, reusing
 * InnerActivityTest.start. Whether the user has rated is kept as the "app_rated" flag in the
 * "UserPrefs" preferences; rated reads it, and the tests clear or set it. A high rating opens the
 * store link, while a low one or the neutral button only finishes. A user who has already rated
 * gets no dialog.
 */
package com.qualelia.view.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.splash.ResourceIds;
import app.ui.star.StarButtonView;
import com.qualelia.ambiente.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private InnerActivity a;

    /**
     * Returns null when no dialog has been shown, since ShadowDialog.getLatestDialog then has none
     * to give.
     */
    private AlertDialog back() {
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean rated() {
        return a.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getBoolean("app_rated", false);
    }

    /**
     * A star counts as filled when its full-star image has alpha exactly 1, and as empty at
     * exactly 0; the bar must hold five stars.
     */
    private static void assertStars(ViewGroup bar, int filled) {
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < 5; i++) {
            float alpha = ((StarButtonView) bar.getChildAt(i)).findViewById(ResourceIds.fullStarImage).getAlpha();
            assertEquals(i < filled ? 1f : 0f, alpha, 0f);
        }
    }

    @Test
    public void highRatingOpensStore() {
        a = InnerActivityTest.start(false).get();
        AlertDialog d = back();
        assertTrue(d.isShowing());
        assertStars(d.findViewById(ResourceIds.ratingBar), 5);
        assertEquals(a.getString(R.string.lbl_rating_default_desc),
                ((TextView) d.findViewById(ResourceIds.noteDescriptionText)).getText().toString());
        press(d, AlertDialog.BUTTON_POSITIVE);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.qualelia.ambiente", i.getDataString());
        assertTrue(rated());
    }

    @Test
    public void lowRatingAndLaterCloseThroughInterstitialStep() {
        a = InnerActivityTest.start(false).get();
        AlertDialog d = back();
        ViewGroup bar = d.findViewById(ResourceIds.ratingBar);
        // Clicking the star at index 1 fills two, so index i fills i + 1 stars.
        bar.getChildAt(1).performClick();
        assertStars(bar, 2);
        assertEquals(a.getString(R.string.lbl_rating_not_good),
                ((TextView) d.findViewById(ResourceIds.noteDescriptionText)).getText().toString());
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        // A low rating starts no activity but still sets the flag and finishes.
        assertTrue(a.isFinishing());
        assertTrue(rated());

        // commit writes at once, so the fresh activity sees no flag and shows the dialog again.
        a.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        a = InnerActivityTest.start(false).get();
        press(back(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(a.isFinishing());
        assertFalse(rated());
    }

    @Test
    public void ratedUserClosesWithoutDialogAfterInterstitial() {
        a = InnerActivityTest.start(true).get();
        // Set after start but before back, so the activity must read the flag when back is
        // pressed.
        a.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().putBoolean("app_rated", true).commit();
        assertNull(back());
        assertTrue(a.isFinishing());
    }
}
