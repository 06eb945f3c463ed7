package app.weather.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {

    public final boolean showOnLoad;
    public final InterstitialAd interstitialAd;
    public final NativeAdBinder.DismissCallback dismissCallback;
    public final String placementId;

    /**
     * A null dismissCallback is allowed; dismissal then tells no one.
     */
    public InterstitialListener(final boolean showOnLoad, final InterstitialAd interstitialAd,
                                final NativeAdBinder.DismissCallback dismissCallback,
                                final String placementId) {
        this.showOnLoad = showOnLoad;
        this.interstitialAd = interstitialAd;
        this.dismissCallback = dismissCallback;
        this.placementId = placementId;
    }

    /**
     * Errors leave the ad state untouched; nothing retries or notifies the caller.
     */
    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        if (showOnLoad)
            interstitialAd.show();
    }

    @Override
    public void onAdClicked(final Ad ad) {
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(final Ad ad) {
        // Interstitial dismissed callback
        // placementId tells the callback which interstitial closed, letting one callback serve
        // several placements.
        if (dismissCallback != null) {
            dismissCallback.onDismiss(placementId);
        }

    }
}
