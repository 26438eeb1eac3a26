/*
 * Save handler for the text dialog: it hides the soft keyboard from nameInput, stores the field's
 * text under userText in default shared preferences, and then shows the banners again.
 */
package com.cybera.neon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

class UserTextSaveClickListener implements DialogInterface.OnClickListener {

    UserTextSaveClickListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onClick(DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager)preferences.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the input field's window token, before the text is read
        // and saved.
        imm.hideSoftInputFromWindow(preferences.nameInput.getWindowToken(), 0);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preferences.getApplicationContext()).edit();
        editor.putString("userText", preferences.nameInput.getText().toString()); // value to store
        editor.commit();

        preferences.showBanners();
    }

}
