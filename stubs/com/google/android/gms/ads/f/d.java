package com.google.android.gms.ads.f;

/**
 * Stand-in for the mobile-ads SDK's rewarded-ad load callback (no ad service is reached here).
 */
public abstract class d {
    /** The rewarded ad loaded. */
    public void a() {
    }

    /** The rewarded ad failed to load. */
    public void a(int errorCode) {
    }
}
