package com.cybera.neon;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    final DesktopActivity activity;

    ShareCancelListener(DesktopActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing. Cancelling only closes the dialog, and activity is not read here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
