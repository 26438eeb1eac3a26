/*
 * Click handler that does nothing; it stores its DialogTask owner but never reads it.
 */
package com.cybera.neon;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    EmptyClickListener(DialogTask _owner) {
        owner = _owner;
    }

    final DialogTask owner;

    @Override public void onClick(DialogInterface dialog, int which) {
    }

}
