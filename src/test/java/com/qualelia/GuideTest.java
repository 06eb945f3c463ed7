/*
 * Checks that the guide has three pages titled 1 to 3 and opens on the first. Each page, once
 * reached, is resumed, visible, fully opaque and starts with its expected heading. The page before
 * it is paused and sits at the transformer's floors. A second test drives DepthPageTransformer
 * directly over a table of positions, including positions outside -1 to 1.
 */
package com.qualelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.splash.ResourceIds;
import app.weather.ads.pager.DepthPageTransformer;
import app.weather.ads.pager.FragmentsPagerAdapter;
import com.qualelia.view.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide pages and their depth transition. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void guideOpensOnFirstPageAndSwipesToNext() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Idling lets the adapter's fragments attach and resume before their views are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(ResourceIds.viewPager);
        FragmentsPagerAdapter adapter = (FragmentsPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        String[] texts = {"Inside temperature", "Outside temperature", "Tap a temperature"};
        for (int page = 0; page < 3; page++) {
            if (page > 0) {
                // false jumps without a smooth scroll, so the idle that follows settles the new
                // page at once.
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(page, pager.getCurrentItem());
            assertEquals(String.valueOf(page + 1), adapter.getPageTitle(page));
            Fragment shown = adapter.getItem(page);
            assertTrue("page " + page + " resumed", shown.isResumed());
            TextView text = (TextView) shown.getView();
            assertTrue(text.getText().toString().startsWith(texts[page]));
            assertTrue(text.isShown());
            assertEquals(1f, text.getAlpha(), 0f);
            if (page > 0) {
                View previous = adapter.getItem(page - 1).getView();
                // The previous page is paused, so only the shown page counts as resumed.
                assertFalse("previous page paused", adapter.getItem(page - 1).isResumed());
                // the activity's depth transformer: one page away is at the floors
                assertEquals(0.3f, previous.getAlpha(), 1e-5f);
                assertEquals(0.65f, previous.getScaleX(), 1e-5f);
            }
        }
    }

    @Test
    public void depthTransformerFadesAndShrinksWithFloors() {
        DepthPageTransformer t = new DepthPageTransformer();
        View v = new View(RuntimeEnvironment.getApplication());
        // position, scale, alpha
        float[][] cases = {{0f, 1f, 1f}, {0.2f, 0.8f, 0.8f}, {-0.5f, 0.65f, 0.5f}, {0.9f, 0.65f, 0.3f}, {-1f, 0.65f, 0.3f}};
        for (float[] c : cases) {
            t.transformPage(v, c[0]);
            assertEquals("scaleX at " + c[0], c[1], v.getScaleX(), 1e-5f);
            assertEquals("scaleY at " + c[0], c[1], v.getScaleY(), 1e-5f);
            assertEquals("alpha at " + c[0], c[2], v.getAlpha(), 1e-5f);
        }
        for (float p : new float[] {-1.01f, 1.5f}) {
            // Alpha is reset to 1 first, so any zero seen afterwards was set by the transformer.
            v.setAlpha(1f);
            t.transformPage(v, p);
            assertEquals("alpha at " + p, 0f, v.getAlpha(), 0f);
        }
    }
}
