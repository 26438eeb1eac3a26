/*
 * Sleeps five seconds on the calling thread, then posts DesktopBannerRefreshTask through
 * adContainer so it runs on the UI thread.
 */
package com.cybera.neon;

import android.util.Log;

class DelayedDesktopBannerRefreshTask implements Runnable {

    final DesktopActivity activity;

    DelayedDesktopBannerRefreshTask(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An interrupt only shortens the wait; the post still follows.
        try { Thread.sleep(5000); } catch(InterruptedException e) { Log.e("CLASE", "ERROR_CATCH", e); }
        activity.adContainer.post(new DesktopBannerRefreshTask(this));
    }
}
