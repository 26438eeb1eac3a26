/*
 * Sleeps for prefs.delayMillis on the calling thread, then posts DialogTask so the dialog is built
 * on the UI thread.
 */
package com.cybera.neon;

import android.util.Log;

class DelayedDialogTask implements Runnable {

    final Preferences prefs;

    DelayedDialogTask(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        // A negative delayMillis makes Thread.sleep throw IllegalArgumentException, which this
        // catch does not handle.
        try { Thread.sleep(prefs.delayMillis); } catch(InterruptedException e) { Log.e("CLASE", "ERROR_CATCH", e); }
        prefs.bottomLayout.post(new DialogTask(this));
    }
}
