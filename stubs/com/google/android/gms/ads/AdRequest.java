package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the mobile-ads SDK's ad request (no ad service is reached here, so its network
 * extras, such as AdMob's "npa", go nowhere).
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
