// Stand-in for the Firebase Remote Config SDK, not the real one: values come from a local
// Properties file named by the system property "remoteconfig.values".
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        if (defaults != null) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Unlike the Firebase SDK, which completes this task asynchronously and gives false when no
     * newly fetched values were activated, this stub reads the file on the calling thread and
     * returns an already completed task that always holds true after a successful read.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remoteconfig.values");
        if (path == null || path.isEmpty()) {
            return Tasks.forException(
                    new IllegalStateException("System property remoteconfig.values is not set"));
        }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            props.load(in);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new IOException("Cannot read remote config values: " + path, e));
        }
        synchronized (this) {
            active.clear();
            for (String name : props.stringPropertyNames()) {
                active.put(name, props.getProperty(name));
            }
        }
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
            if (value == null) {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                        key));
                value = "";
            }
        }
        return value;
    }
}
