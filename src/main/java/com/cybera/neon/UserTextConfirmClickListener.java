/*
 * Dialog confirm handler for the user text. It hides the soft keyboard, saves the text field's
 * contents under userText, clears paused and restarts the activity through restartWithFlag.
 */
package com.cybera.neon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

class UserTextConfirmClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    UserTextConfirmClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.userTextField.getWindowToken(), 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity
                .getApplicationContext()).edit();
        editor.putString("userText", activity.userTextField.getText().toString());
        // commit() writes synchronously, so the saved text is stored before the restart begins.
        editor.commit();
        activity.paused = false;
        DesktopActivity.restartWithFlag(DesktopActivity.instance);
    }
}
