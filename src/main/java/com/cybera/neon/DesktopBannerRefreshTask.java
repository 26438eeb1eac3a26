package com.cybera.neon;

import android.util.Log;

class DesktopBannerRefreshTask implements Runnable {

    final DelayedDesktopBannerRefreshTask delayedTask;

    DesktopBannerRefreshTask(DelayedDesktopBannerRefreshTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        try {
            // Runs on the UI thread and is skipped once bottomBannerPending has been cleared after
            // success or 7 retries.
            if(delayedTask.activity.bottomBannerPending) {
                delayedTask.activity.addBottomBanner();
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
