// Stand-in for the Facebook Audience Network ads SDK, not the real one:
// no network, callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;
    private String advertiserName;
    private String bodyText;
    private String socialContext;
    private String callToAction;
    private String sponsoredTranslation;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // Loading always succeeds here with fixed texts built from the placement id, and
            // onError is never called, unlike the real SDK, which fetches ads and can fail.
            advertiserName = "Stand-in ad " + placementId;
            bodyText = "This is a stand-in ad body.";
            socialContext = "Stand-in social context";
            callToAction = "Learn more";
            sponsoredTranslation = "Sponsored";
            NativeAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public boolean hasCallToAction() {
        return callToAction != null;
    }

    /**
     * Media and icon views are ignored here; the real SDK renders the ad's media and icon into
     * them.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        unregisterView();
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view == null) {
                    continue;
                }
                this.clickableViews.add(view);
                view.setOnClickListener(v -> {
                    NativeAdListener l = listener;
                    if (!destroyed && l != null) {
                        l.onAdClicked(this);
                    }
                });
            }
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        listener = null;
    }
}
