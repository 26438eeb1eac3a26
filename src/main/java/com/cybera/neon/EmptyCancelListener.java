/*
 * Cancel handler that does nothing; it stores its DialogTask owner but never reads it.
 */
package com.cybera.neon;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener{

    EmptyCancelListener(DialogTask _owner) {
        owner = _owner;
    }

    final DialogTask owner;

   @Override public void onCancel(DialogInterface dialog) {
    }

}
