package com.cybera.neon;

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
            // 0 is RESULT_CANCELED with no data. VideoPrefs.instance is finished, not videoPrefs.
            videoPrefs.setResult(0, null);
            VideoPrefs.instance.finish();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
