package app.splash;

import com.qualelia.SplashActivity;

import e.o.c.g_2;

/**
 * On a failed fetch, calibration still starts, with ads off, so the splash screen never stalls.
 */
public final class FetchFailureListener implements a.e.a.a.h.c_2 {
    public final RemoteConfigFetcher fetcher;

    @Override
    public final void a(Exception ex) {
        // A null exception breaks the callback contract and throws instead of starting
        // calibration.
        if (ex == null) {
            g_2.a("it");
            throw null;
        }
        SplashActivity.launchCalibrationFor(fetcher.activity, false);
    }

    public FetchFailureListener(RemoteConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
