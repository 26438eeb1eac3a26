package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's internal banner size holder (no ad service is reached here).
 */
public final class e_2 {
    public static final e_2 c = new e_2(AdSize.SMART_BANNER);

    final AdSize size;

    e_2(AdSize size) {
        this.size = size;
    }
}
