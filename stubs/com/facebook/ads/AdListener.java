// Stand-in for the Facebook Audience Network ads SDK, not the real one:
// no network, callbacks are posted to the main looper.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
