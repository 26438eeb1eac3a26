package com.cybera.neon;

import android.util.Log;

class BannerRefreshTask implements Runnable {

    final DelayedBannerRefreshTask delayedTask;

    BannerRefreshTask(DelayedBannerRefreshTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        try {
            // Runs on the UI thread after the delay and does nothing once the banner listener has
            // cleared bottomBannerPending.
            if(delayedTask.prefs.bottomBannerPending) {
                delayedTask.prefs.showBottomBanner();
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
