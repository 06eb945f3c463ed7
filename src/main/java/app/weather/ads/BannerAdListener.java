/*
 * Hides the banner's LinearLayout when its ad fails to load, so the slot does not stay empty on
 * screen. The load, click and impression events arrive but change nothing.
 */
package app.weather.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {

    public final LinearLayout bannerLayout;

    public BannerAdListener(LinearLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Ad error callback
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onAdClicked(final Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        // Ad impression logged callback
    }
}
