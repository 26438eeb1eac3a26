package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DesktopVideoAdListener extends AdListener {

    final DesktopActivity activity;

    DesktopVideoAdListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        try {
            // The ad is shown only while the activity is not paused and ads are enabled.
            if(!activity.paused && AppSettings.adsEnabled) activity.interstitialTimed.show();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
