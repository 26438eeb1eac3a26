package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the mobile-ads SDK's ad request (no ad service is reached here): it only carries
 * the network extras, such as AdMob's "npa".
 */
public final class AdRequest {
    final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
