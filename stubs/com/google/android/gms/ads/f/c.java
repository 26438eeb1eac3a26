package com.google.android.gms.ads.f;

/**
 * Stand-in for the mobile-ads SDK's rewarded-ad show callback (no ad service is reached here).
 */
public abstract class c {
    /** The rewarded ad opened. */
    public void b() {
    }

    /** The rewarded ad closed. */
    public void a() {
    }

    /** The rewarded ad failed to show. */
    public void a(int errorCode) {
    }

    /** The user earned the reward. */
    public void a(a_2 rewardItem) {
    }
}
