package com.google.android.gms.ads.f;

/**
 * Stand-in for the mobile-ads SDK's reward item (no ad service is reached here).
 */
public class a_2 {
    final String type;
    final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
