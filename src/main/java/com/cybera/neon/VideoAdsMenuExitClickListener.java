/*
 * When a video ads exit menu dialog button is clicked, starts loading a rewarded ad. Any exception
 * is logged and nothing else happens.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class VideoAdsMenuExitClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    VideoAdsMenuExitClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            activity.loadRewardedAds();
        } catch (Exception e) {
            Log.e("MainActivity", "++++ERROR_CATCH REQUEST_CODE_VIDEO_ADS videoAdsRewardedMenuExit", e);
        }
    }
}
