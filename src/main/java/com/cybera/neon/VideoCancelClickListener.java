/*
 * Click handler that closes the VideoPrefs screen without a choice, so the calling activity
 * receives a cancelled result; any exception is only logged.
 */
package com.cybera.neon;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class VideoCancelClickListener implements View.OnClickListener {

    final VideoPrefs videoPrefs;

    VideoCancelClickListener(VideoPrefs videoPrefs) {
        this.videoPrefs = videoPrefs;
    }

    @Override
    public void onClick(View btn) {
        try {
            // RESULT_CANCELED with no data. VideoPrefs.instance is finished, not videoPrefs.
            videoPrefs.setResult(Activity.RESULT_CANCELED, null);
            VideoPrefs.instance.finish();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
