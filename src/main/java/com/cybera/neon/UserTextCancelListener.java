/*
 * Cancel handler for the text dialog that shows the Preferences banners again, so closing without
 * saving still restores them.
 */
package com.cybera.neon;

import android.content.DialogInterface;

class UserTextCancelListener implements DialogInterface.OnCancelListener {

    UserTextCancelListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onCancel(DialogInterface dialog) {
        preferences.showBanners();
    }

}
