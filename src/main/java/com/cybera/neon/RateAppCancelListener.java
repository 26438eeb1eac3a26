package com.cybera.neon;

import android.content.DialogInterface;

class RateAppCancelListener implements DialogInterface.OnCancelListener {
    final DesktopActivity activity;

    RateAppCancelListener(DesktopActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing. Cancelling only closes the dialog, and activity is not read here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
