package app.weather.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.qualelia.ambiente.R;

public final class NativeAdsListener implements NativeAdListener {
    /**
     * Either adContainer or the activity supplies the view tree searched on error; adContainer
     * wins when set.
     */
    public final NativeAdBinder binder;
    public final NativeAd nativeAd;

    public NativeAdsListener(NativeAdBinder binder, NativeAd nativeAd) {
        this.binder = binder;
        this.nativeAd = nativeAd;
    }

    /**
     * The square native container is hidden on error so no blank ad slot is shown.
     */
    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Native ad error callback
        final NativeAdLayout adLayout = binder.getAdContainer() != null ?
                binder.getAdContainer().findViewById(R.id.container_native_ad_square) :
                binder.getActivity().findViewById(R.id.container_native_ad_square);
        // The container may be absent from the chosen view tree, so hiding is skipped rather than
        // failing.
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        // Native ad impression
    }

    /**
     * Binding waits for load, since the ad's assets are only available after this callback.
     */
    @Override
    public void onAdLoaded(final Ad ad) {
        binder.renderNativeAd(nativeAd);
    }

    @Override
    public void onAdClicked(final Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onMediaDownloaded(final Ad ad) {
        // Native ad finished downloading all assets
    }
}
