package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.f.a_2;
import com.google.android.gms.ads.f.c;
import com.google.android.gms.ads.f.d;

/**
 * Stand-in for the mobile-ads SDK's rewarded ad (no ad service is reached here): loads succeed;
 * showing it reports it opened, then closed. The reward is granted in between only after a test
 * has called setRewardEarned(true): no start, setting or other code earns it. Results reach the
 * callbacks on the main looper.
 */
public class RewardedAd {
    private static boolean rewardEarned;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** For tests only: whether a shown ad is watched to the end. */
    public static void setRewardEarned(boolean earned) {
        rewardEarned = earned;
    }

    public void loadAd(AdRequest request, d callback) {
        main.post(() -> {
            loaded = true;
            callback.a();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, c callback) {
        if (!loaded) {
            main.post(() -> callback.a(0));
            return;
        }
        loaded = false;
        main.post(() -> {
            callback.b();
            if (rewardEarned) callback.a(new a_2("days", 1));
            callback.a();
        });
    }
}
