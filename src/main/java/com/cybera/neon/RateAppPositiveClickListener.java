/*
 * Accepting the rate dialog records "menuRate" as "ESTADO_PULSADO" in the default shared
 * preferences, then opens the store's details page for activity.packageName through a view intent.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

class RateAppPositiveClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    RateAppPositiveClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the user has accepted to rate the app
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
        editor.putString("menuRate", "ESTADO_PULSADO");
        // commit writes synchronously, so the flag is stored before the store activity starts and
        // before the tests read it back.
        editor.commit();
        // launching the market Intent
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
