// Stand-in for Facebook Audience Network's InterstitialAd: no ad ever loads; a load reports an error.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        if (config.listener != null) {
            // The error comes at once, inside loadAd, in this stub, while the SDK loads from the
            // network and calls the listener later.
            config.listener.onError(this, new AdError("No ad service"));
        }
    }

    public void show() {
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;
    }

    public static class LoadConfigBuilder {
        private final LoadAdConfig config = new LoadAdConfig();

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return config;
        }
    }
}
