/*
 * Shrinks and fades pages by their distance from the centre; pages more than one page away become
 * invisible.
 */
package app.weather.ads.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
        } else {
            // At position 0.5 the scale is clamped to 0.65 while alpha is 0.5; alpha bottoms out
            // at 0.3 from 0.7 onward.
            view.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
            view.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
            view.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));
        }
    }
}
