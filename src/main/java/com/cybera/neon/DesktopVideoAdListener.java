package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.b_2;

class DesktopVideoAdListener extends b_2 {

    final DesktopActivity activity;

    DesktopVideoAdListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        try {
            // c() runs only while the activity is not paused and ads are enabled.
            if(!activity.paused && AppSettings.adsEnabled) activity.interstitialTimed.c();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
