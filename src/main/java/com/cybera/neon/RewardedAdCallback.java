/*
 * Handles events of a shown rewarded ad for the activity. When the user earns the reward, it
 * records the view, adds ad-free days from settings, saves the video state, hides both banners and
 * sets AppSettings.rewardGranted. When the ad closes, it starts loading the next rewarded ad,
 * colors the ad container according to whether video has switched ads off, and shows the exit
 * dialog in the variant chosen by rewardGranted. Errors show a toast.
 */
package com.cybera.neon;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class RewardedAdCallback extends com.google.android.gms.ads.rewarded.RewardedAdCallback {
    final DesktopActivity activity;

    RewardedAdCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdClosed() {
        try {
            Log.e("MainActivity", "444444444444444444444444444444444onRewardedAdClosed");
            // A rewarded ad object is shown only once, so the next one is loaded as soon as this
            // one closes.
            activity.loadRewardedAds();
            // Black when ads are off because of the video. Otherwise the color is opaque dark gray
            // 0xFF202020, that is 0x20 in each of red, green and blue.
            if(activity.isAdsDisabledByVideo()) {
                activity.hideAds();
                activity.adContainer.setBackgroundColor(Color.BLACK);

            } else {
                activity.adContainer.setBackgroundColor(0xFF202020);
            }
            Log.e("MainActivity", "55555555555555555555555555555555555555555555onRewardedAdClosed");
            // rewardGranted is set by the reward override below and is passed on as the dialog
            // variant.
            if(AppSettings.rewardGranted) {
                activity.showVideoExitDialog(true);
            } else {
                activity.showVideoExitDialog(false);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "onRewardedVideoAdClosed RERROR",e);
            Toast.makeText(DesktopActivity.instance, R.string.rewardedVideoAdError, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        Log.e("MainActivity","77777777777777777onRewardedVideoAdFailedToLoad");
        Toast.makeText(DesktopActivity.instance, R.string.videoLoadingError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
        Log.e("CLASE", "5555555555555555onRewarded");

        try {
            activity.recordVideoWatched();

            Log.e("VideoAdsRewardedMenu", "Rewarded dias: " + Preferences.getDaysWithoutAdsSetting(activity.getApplicationContext()));
            // The day count comes from the saved days-without-ads setting and is added through the
            // activity.
            activity.addNoAdDays(Preferences.getDaysWithoutAdsSetting(activity.getApplicationContext()));
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity
                    .getApplicationContext()).edit();
            // The three video-state keys are saved together in one synchronous commit.
            editor.putString("menuVideo", "ESTADO_VIDEO_VISTO");
            editor.putBoolean("haVistoVideo", true);
            editor.putBoolean("primeraVezVideo", false);
            editor.commit();

            // Either banner may not exist, so each is checked before it is hidden.
            if(activity.bannerAd != null) {
                activity.bannerAd.setVisibility(View.GONE);
            }
            if(activity.bottomBannerAd != null) {
                activity.bottomBannerAd.setVisibility(View.GONE);
            }
            AppSettings.rewardGranted = true;
        } catch (Exception e) {
            // A failure partway leaves the earlier steps applied and rewardGranted unchanged.
            Toast.makeText(DesktopActivity.instance, R.string.rewardedVideoAdError, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRewardedAdOpened() {
          Log.e("MainActivity","3333333333onRewardedAdOpened");
    }

}
