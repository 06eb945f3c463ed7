// Stand-in for the Facebook Audience Network ads SDK, not the real one:
// no network, callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        InitResult() {
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * In this stub, initialize only posts the listener's callback; the real SDK initializes
         * itself even without a listener.
         */
        public void initialize() {
            final InitListener l = listener;
            if (l == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(
                    () -> l.onInitialized(new InitResult()));
        }
    }
}
