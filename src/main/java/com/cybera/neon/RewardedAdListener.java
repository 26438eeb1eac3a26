/*
 * Reacts to the rewarded-ad lifecycle for the Preferences screen. When the user earns the reward,
 * it records the view, adds ad-free days, saves the video flags, hides both banners and finally
 * sets AppSettings.rewardGranted. When the ad closes, it requests the next rewarded ad, recolours
 * the bottom bar depending on whether video has disabled ads, and shows the exit dialog variant
 * that matches rewardGranted. Errors in either step are caught and reported with a toast.
 */
package com.cybera.neon;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class RewardedAdListener extends com.google.android.gms.ads.rewarded.RewardedAdCallback {

    RewardedAdListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override
    public void onRewardedAdOpened() {
        Log.e("Preferences", "3333333333onRewardedAdOpened");
    }

    @Override
    public void onRewardedAdClosed() {
        try {
            Log.e("Preferences", "4444444444onRewardedAdClosed");
            // The next ad is requested first, so one is loading even if a later step throws.
            preferences.loadRewardedAds();
            if (preferences.isAdsDisabledByVideo()) {
                preferences.hideBanners();
                preferences.bottomLayout.setBackgroundColor(Color.BLACK);
            } else {
                // este es el fondo cuando está activado
                preferences.bottomLayout.setBackgroundColor(0xff202020);
            }
            // The exit dialog variant depends on rewardGranted, which the reward callback below
            // sets to true.
            if (AppSettings.rewardGranted) {
                preferences.showExitDialog(true);
            } else {
                preferences.showExitDialog(false);
            }
        } catch (Exception e) {
            Log.e("TAG", "onRewardedVideoAdClosed RERROR", e);
            Toast.makeText(Preferences.instance, R.string.error_load_native_ad_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        Log.e("TAG", "77777777777777777onRewardedVideoAdFailedToLoad");
        Toast.makeText(Preferences.instance, R.string.toast_error_rewarded_loading, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserEarnedReward(final com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
        Log.e("CLASE","5555555555555555onRewarded");
        try {
            preferences.registerVideoWatchedToday();
            Log.e("VideoAdsRewardedMenu", "Rewarded dias: " +  Preferences.getDaysWithoutAdsSetting(preferences.getApplicationContext()));
            // The number of ad-free days added comes from the days-without-ads setting, read again
            // here rather than reused from the log line.
            preferences.addNoAdsDays(Preferences.getDaysWithoutAdsSetting(preferences.getApplicationContext()));

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preferences.getApplicationContext()).edit();
            editor.putString("menuVideo",  "ESTADO_VIDEO_VISTO");
            editor.putBoolean("haVistoVideo",  true);
            editor.putBoolean("primeraVezVideo", false);
            editor.commit();
            // Each banner is null-checked before it is hidden.
            if (preferences.topBanner != null) preferences.topBanner.setVisibility(View.GONE);
            if (preferences.bottomBanner != null) preferences.bottomBanner.setVisibility(View.GONE);
            // Set last, so rewardGranted becomes true only when every step above completed without
            // an exception.
            AppSettings.rewardGranted = true;
        } catch (Exception e) {
            Toast.makeText(Preferences.instance, R.string.error_load_native_ad_video, Toast.LENGTH_SHORT).show();
        }
    }
}
