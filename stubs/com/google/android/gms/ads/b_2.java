package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad listener (no ad service is reached here). Every callback
 * does nothing unless overridden.
 */
public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void d() {
    }
}
