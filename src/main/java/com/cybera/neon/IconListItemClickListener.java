package com.cybera.neon;

import android.view.View;

/**
 * Handles a tap on one row of the icon list dialog. Position indexes entryValues, so it must stay
 * within that array.
 */
class IconListItemClickListener implements View.OnClickListener {

    IconListItemClickListener(IconListPreference.IconListPreferenceItemHandler _handler, int _position) {
        handler = _handler;
        position = _position;
    }

    final IconListPreference.IconListPreferenceItemHandler handler;
    final int position;

    @Override public void onClick(View v) {
        v.requestFocus();
        // The dialog is dismissed first, then the listener is asked, and the choice is saved only
        // when it accepts.
        handler.listPreference.getDialog().dismiss();
        if (handler.listPreference.callChangeListener(handler.listPreference.entryValues[position])) {
            handler.listPreference.editor.putString(handler.listPreference.key, handler.listPreference.entryValues[position].toString());
            handler.listPreference.valueIndex = position;
            handler.listPreference.editor.commit();
        }
    }

}
