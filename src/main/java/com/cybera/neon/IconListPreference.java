package com.cybera.neon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

/**
 * A ListPreference whose dialog shows each entry beside its icon (array font_icons). A row's tap
 * goes through IconListItemClickListener, which saves the entry's value.
 */
public class IconListPreference extends ListPreference {

    CharSequence[] entryValues;
    SharedPreferences.Editor editor;
    String key;
    int valueIndex;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        entryValues = getEntryValues();
        editor = getSharedPreferences().edit();
        key = getKey();
        valueIndex = findIndexOfValue(getSharedPreferences().getString(key, getValue()));
        builder.setAdapter(new IconListPreferenceItemHandler(this), null);
        builder.setPositiveButton(null, null);
    }

    /** Declared here so that IconListItemClickListener, in this package, can call it. */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    /**
     * The rows of the dialog: each entry with its icon, the chosen one checked.
     */
    static class IconListPreferenceItemHandler extends ArrayAdapter<CharSequence> {
        final IconListPreference listPreference;

        IconListPreferenceItemHandler(IconListPreference listPreference) {
            super(listPreference.getContext(), android.R.layout.select_dialog_singlechoice, listPreference.getEntries());
            this.listPreference = listPreference;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
            TypedArray icons = getContext().getResources().obtainTypedArray(R.array.font_icons);
            row.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(position), null, null, null);
            icons.recycle();
            row.setChecked(position == listPreference.valueIndex);
            row.setOnClickListener(new IconListItemClickListener(this, position));
            return row;
        }
    }
}
