/*
 * Activity for video settings. It inflates its layout, stores itself in the static instance field,
 * and gives that instance to the cancel and confirm button listeners. If wiring the buttons fails,
 * the error is logged and a long toast reports it.
 */
package com.cybera.neon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

public class VideoPrefs extends Activity {
    /**
     * Set in onCreate so the button listeners can reach the activity; cleared when it is
     * destroyed.
     */
    static VideoPrefs instance;

    @Override
    protected void onCreate(Bundle _bundle) {
        super.onCreate(_bundle);

        setContentView(R.layout.video_settings);

        instance = this;
        try {
            Button cancel = findViewById(R.id.video_cancel_button);
            cancel.setOnClickListener(new VideoCancelClickListener(instance));
            Button confirm = findViewById(R.id.video_confirm_button);
            confirm.setOnClickListener(new VideoConfirmClickListener(instance));
        } catch(Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
            Toast.makeText(getApplicationContext(), R.string.error_load_settings, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points to this activity, so a newer instance
        // set in the meantime is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
