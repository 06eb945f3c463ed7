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
     * Either rootView or host supplies the view tree searched on error; rootView wins when set.
     */
    public final NativeAdBinder holder;
    public final NativeAd nativeAd;

    public NativeAdsListener(NativeAdBinder holder, NativeAd nativeAd) {
        this.holder = holder;
        this.nativeAd = nativeAd;
    }

    /**
     * The square native container is hidden on error so no blank ad slot is shown.
     */
    @Override
    public void onError(final Ad ad, final AdError adError) {
        // The message is built but not reported anywhere
        final String message = "Unable to load native ad: " + adError.getErrorMessage();
        // Native ad error callback
        final NativeAdLayout adLayout = holder.getAdContainer() != null ?
                holder.getAdContainer().findViewById(R.id.container_native_ad_square) :
                holder.getActivity().findViewById(R.id.container_native_ad_square);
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
        NativeAdBinder.Companion.bindNativeAd(holder, nativeAd);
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
