/*
 * Handles a failed remote-config fetch-and-activate task by still starting calibration on the
 * splash activity, with ads turned off.
 */
package app.splash;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class FetchFailureListener implements OnFailureListener {
    public final RemoteConfigFetcher fetcher;

    @Override
    public final void onFailure(Exception ex) {
        // A null exception raises a NullPointerException instead of the fallback; the throw only
        // marks the branch as ending.
        if (ex == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        fetcher.activity.launchCalibration(false);
    }

    public FetchFailureListener(RemoteConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
