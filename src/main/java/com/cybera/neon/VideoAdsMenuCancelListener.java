/*
 * When the video ads menu dialog is cancelled, starts loading a rewarded ad. Any exception is
 * logged and nothing else happens.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class VideoAdsMenuCancelListener implements DialogInterface.OnCancelListener {
    final DesktopActivity activity;

    VideoAdsMenuCancelListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        try {
            activity.loadRewardedAds();
        } catch (Exception e) {
            Log.e("MainActivity", "++++ERROR_CATCH REQUEST_CODE_VIDEO_ADS videoAdsRewardedMenu", e);
        }
    }
}
