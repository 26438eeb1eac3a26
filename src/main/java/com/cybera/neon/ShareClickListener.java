/*
 * Dialog button handler that records the press under "menuShare" in the default shared
 * preferences, then calls activity.shareApp(); the button index is ignored.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ShareClickListener implements android.content.DialogInterface.OnClickListener {

    final DesktopActivity activity;

    ShareClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
        editor.putString("menuShare", "ESTADO_PULSADO");
        // commit writes synchronously, so the value is stored before shareApp runs.
        editor.commit();
        activity.shareApp();
    }
}
