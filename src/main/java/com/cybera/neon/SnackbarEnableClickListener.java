package com.cybera.neon;

import android.view.View;

/**
 * The snackbar's "ENABLE" action after the recording permissions were refused: asks for them again.
 */
class SnackbarEnableClickListener implements View.OnClickListener {
    final DesktopActivity activity;

    SnackbarEnableClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestRecordPermissions();
    }
}
