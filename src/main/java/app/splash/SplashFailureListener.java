package app.splash;

import com.qualelia.SplashActivity;

import e.o.c.g_2;

/**
 * When the splash config step fails, calibration starts with ads off so startup continues.
 */
public final class SplashFailureListener implements a.e.a.a.h.c_2 {
    public final SplashActivity activity;

    @Override
    public final void a(Exception ex) {
        // A null exception throws rather than silently starting calibration.
        if (ex == null) {
            g_2.a("it");
            throw null;
        }
        SplashActivity.launchCalibrationFor(activity, false);
    }

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }
}
