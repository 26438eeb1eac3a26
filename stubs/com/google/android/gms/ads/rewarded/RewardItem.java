package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the mobile-ads SDK's reward item (no ad service is reached here).
 */
public class RewardItem {
    final String type;
    final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
