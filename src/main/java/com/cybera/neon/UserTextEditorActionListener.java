/*
 * Keyboard action handler for the user text field. On Enter or the done action it hides the
 * keyboard, saves the text as userText and restarts the activity. Unlike the dialog confirm
 * handler, it leaves paused unchanged.
 */
package com.cybera.neon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UserTextEditorActionListener implements TextView.OnEditorActionListener  {
    final DesktopActivity activity;
    UserTextEditorActionListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter key or the keyboard's "done" action
        if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.userTextField.getWindowToken(), 0);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity
                    .getApplicationContext()).edit();
            editor.putString("userText", activity.userTextField.getText().toString());
            // A synchronous commit stores the text before the restart.
            editor.commit();
            DesktopActivity.restartWithFlag(DesktopActivity.instance);
        }
        // Returning false, even after handling, leaves the action unconsumed, so the system's
        // default handling still runs.
        return false;
    }
}
