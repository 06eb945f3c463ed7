/*
 * Forwards a click to the calibrate activity's ad binder so that it shows an interstitial. The
 * binder must be assigned before any click, or the click throws.
 */
package app.location;

import android.view.View;

import app.weather.ads.NativeAdBinder;

import com.qualelia.view.activity.CalibrateActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that asks the activity's ad manager to show an ad.
 */
public final class AdOnClickListener implements View.OnClickListener {

    public final CalibrateActivity activity;

    public AdOnClickListener(CalibrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time rather than at construction, so a binder assigned after this listener
        // was created is still used.
        NativeAdBinder fbAdManager = activity.fbAdManager;
        if (fbAdManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fbAdManager");
            throw null;
        }
        fbAdManager.showInterstitial(activity);
    }
}
