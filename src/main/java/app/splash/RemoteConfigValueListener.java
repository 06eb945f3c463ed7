package app.splash;

import com.google.android.gms.tasks.OnSuccessListener;
import com.qualelia.SplashActivity;

/**
 * Runs once the fetched remote config values are activated. It reads the ads flag and starts
 * calibration with it.
 */
public final class RemoteConfigValueListener implements OnSuccessListener<Boolean> {
    public final RemoteConfigFetcher fetcher;

    @Override
    public void onSuccess(Boolean activated) {
        // The activation result is not read; the flag is read whatever it holds.
        // Active values first, then defaults, else an empty string
        CharSequence ambienteConAnuncios = this.fetcher.remoteConfig.getString("ambiente_tiene_ads");
        // An empty value, whether missing or set empty, counts as "no".
        if (ambienteConAnuncios.length() == 0) {
            ambienteConAnuncios = "no";
        }
        SplashActivity activity = this.fetcher.activity;
        // Only the exact value "si" turns ads on. Any other text, including a different case,
        // turns them off.
        activity.launchCalibration(ambienteConAnuncios.equals("si"));
    }

    public RemoteConfigValueListener(RemoteConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
