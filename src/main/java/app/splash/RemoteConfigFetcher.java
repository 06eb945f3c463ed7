/*
 * Once an earlier task succeeds, this fetches and activates remote config and routes the outcome
 * to the splash activity. On success, RemoteConfigValueListener reads the ads flag. On failure,
 * FetchFailureListener starts calibration with ads off.
 */
package app.splash;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualelia.SplashActivity;

public final class RemoteConfigFetcher implements OnSuccessListener<Void> {
    public final SplashActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    @Override
    public void onSuccess(Void result) {
        Task<Boolean> fetchTask = this.remoteConfig.fetchAndActivate();
        fetchTask.addOnSuccessListener(new RemoteConfigValueListener(this));
        // The failure listener is bound to the main-thread executor, while the success listener
        // uses the default one.
        fetchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FetchFailureListener(this));
    }

    public RemoteConfigFetcher(SplashActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }
}
