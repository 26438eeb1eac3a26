/*
 * Sleeps five seconds on the calling thread, then posts BannerRefreshTask so the refresh runs on
 * the UI thread.
 */
package com.cybera.neon;

import android.util.Log;

class DelayedBannerRefreshTask implements Runnable {

    final Preferences prefs;

    DelayedBannerRefreshTask(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        // An interrupt only cuts the wait short; the post still happens.
        try { Thread.sleep(5000); } catch(InterruptedException e) { Log.e("CLASE", "ERROR_CATCH", e); }
        prefs.bottomLayout.post(new BannerRefreshTask(this));
    }
}
