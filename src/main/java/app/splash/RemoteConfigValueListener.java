package app.splash;

import a.e.b.n.p.k;

import android.util.Log;

import com.qualelia.SplashActivity;

import e.o.c.g_2;

/**
 * Runs once the fetched remote config values are activated. It reads the ads flag and starts
 * calibration with it.
 */
public final class RemoteConfigValueListener<TResult> implements a.e.a.a.h.d_2 {
    public final RemoteConfigFetcher fetcher;

    @Override
    public void a(Object result) {
        // The activation result is cast but never read; the flag is read whatever it holds.
        Boolean activated = (Boolean) result;
        k getHandler = this.fetcher.remoteConfig.g;
        // Active values first, then defaults, else an empty string
        CharSequence ambienteConAnuncios = k.a(getHandler.a, "ambiente_tiene_ads");
        if (ambienteConAnuncios == null) {
            ambienteConAnuncios = k.a(getHandler.b, "ambiente_tiene_ads");
            if (ambienteConAnuncios == null) {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                        "ambiente_tiene_ads"));
                ambienteConAnuncios = "";
            }
        }
        g_2.a(ambienteConAnuncios, "remoteConfig.getString(\n\u2026                        )");
        // An empty value, whether missing or set empty, counts as "no".
        if (ambienteConAnuncios.length() == 0) {
            SplashActivity.getCompanion();
            ambienteConAnuncios = "no";
        }
        SplashActivity activity = this.fetcher.activity;
        SplashActivity.getCompanion();
        // Only the exact value "si" turns ads on. Any other text, including a different case,
        // turns them off.
        activity.launchCalibration(g_2.a((Object) ambienteConAnuncios, (Object) "si"));
    }

    public RemoteConfigValueListener(RemoteConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
