/*
 * Falls back to starting calibration with ads off when the task this listener is attached to
 * fails.
 */
package app.splash;

import com.qualelia.SplashActivity;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class SplashFailureListener implements OnFailureListener {
    public final SplashActivity activity;

    @Override
    public final void onFailure(Exception ex) {
        // A null exception raises a NullPointerException rather than running the fallback.
        if (ex == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        activity.launchCalibration(false);
    }

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }
}
