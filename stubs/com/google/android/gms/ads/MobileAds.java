package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK's entry point (no ad service is reached here).
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
