package app.splash;

import a.e.a.a.h.d0;
import a.e.a.a.h.g_2;
import a.e.a.a.h.i;
import a.e.b.n.f_2;
import a.e.b.n.p.j;

import com.qualelia.SplashActivity;

/**
 * Runs after an earlier config task succeeds. It starts a fetch followed by activation and then
 * hands the result to the value or failure listener.
 */
public final class RemoteConfigFetcher<TResult> implements a.e.a.a.h.d_2 {
    public final SplashActivity activity;
    public final f_2 remoteConfig;

    @Override
    public void a(Object result) {
        Void unused = (Void) result;
        f_2 config = this.remoteConfig;
        j fetchHandler = config.f;
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", j.j);
        // Developer mode always fetches fresh values
        long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
        g_2 fetchTask = fetchHandler.f.b().b(fetchHandler.c_4, task -> j.a(fetchHandler, fetchInterval, task)).a(a.e.b.n.d_2.a).a(config.b, new a.e.b.n.b_2(config));
        fetchTask.a(new RemoteConfigValueListener(this));
        FetchFailureListener failureListener = new FetchFailureListener(this);
        ((d0) fetchTask).a(i.a, failureListener);
    }

    public RemoteConfigFetcher(SplashActivity activity, f_2 remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }
}
