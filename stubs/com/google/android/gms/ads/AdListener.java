package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad listener (no ad service is reached here). Every callback
 * does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
