package com.cybera.neon;

import android.content.DialogInterface;

class RateAppNegativeClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    RateAppNegativeClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing. The click only closes the dialog, and activity is not read here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
