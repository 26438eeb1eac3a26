package com.cybera.neon;

import android.content.DialogInterface;

class ShareNegativeClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    ShareNegativeClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing. The click only closes the dialog, and activity is not read here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
