// Stand-in for the Facebook Audience Network ads SDK, not the real one:
// no network, callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            shown = false;
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || shown;
    }

    /**
     * This stub posts displayed and then dismissed at once, with no user action; the real SDK
     * reports dismissal when the user closes the ad.
     */
    public boolean show() {
        if (!loaded || destroyed || shown) {
            return false;
        }
        shown = true;
        handler.post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialDisplayed(this);
            }
        });
        handler.post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
