package com.cybera.neon;

import android.content.DialogInterface;

class UserTextDialogCancelListener implements DialogInterface.OnCancelListener {
    final DesktopActivity activity;

    UserTextDialogCancelListener(DesktopActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling leaves "userText" unchanged but still brings the ads back.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showAds();
    }
}
