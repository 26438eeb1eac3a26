/*
 * Accept handler for a rating prompt: it saves a pressed marker in default shared preferences,
 * then opens the store page for the app's package.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

class RateAppClickListener implements DialogInterface.OnClickListener{

    RateAppClickListener(DialogTask _owner) {
        owner = _owner;
    }

    final DialogTask owner;

    @Override public void onClick(DialogInterface dialog, int which) {
        // the user has accepted to rate the app
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner.task.prefs.getApplicationContext()).edit();
        editor.putString("menuRate",  "ESTADO_PULSADO");
        // commit writes synchronously, so the menuRate marker is saved before the store activity
        // starts.
        editor.commit();
        // launching the market Intent
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+owner.task.prefs.appPackage); // puede ser market:
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        owner.task.prefs.startActivity(goToMarket);
    }

}
