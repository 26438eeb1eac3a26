/*
 * Confirm handler for VideoPrefs: reads three checkboxes, maps each to one of two fixed strings,
 * returns them as Intent extras with RESULT_OK, then finishes VideoPrefs.instance.
 */
package com.cybera.neon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

class VideoConfirmClickListener implements View.OnClickListener {

    final VideoPrefs videoPrefs;

    VideoConfirmClickListener(VideoPrefs videoPrefs) {
        this.videoPrefs = videoPrefs;
    }

    @Override
    public void onClick(View btn) {

        Intent data = new Intent();
        String videoResolution, soundStatus, recordingStatus;

        // Each id must exist in the VideoPrefs layout; a missing one gives null and an exception
        // at isChecked below.
        CheckBox hiQuality = videoPrefs.findViewById(R.id.videoHiQuality);
        CheckBox soundCheckBox = videoPrefs.findViewById(R.id.videoSoundCheckBox);
        CheckBox compressedVideo = videoPrefs.findViewById(R.id.compressedVideoCheckBox);

        // Example: high quality on, sound off, compression on gives CALIDAD_VIDEO_HIGH,
        // SONIDO_VIDEO_OFF and VIDEO_COMPRIMIDO_ON.
        if(hiQuality.isChecked()) {
            videoResolution = "CALIDAD_VIDEO_HIGH";
        } else {
            videoResolution = "CALIDAD_VIDEO_LOW";
        }

        if(soundCheckBox.isChecked()) {
            soundStatus = "SONIDO_VIDEO_ON";
        } else {
            soundStatus = "SONIDO_VIDEO_OFF";
        }

        if(compressedVideo.isChecked()) {
            recordingStatus = "VIDEO_COMPRIMIDO_ON";
        } else {
            recordingStatus = "VIDEO_COMPRIMIDO_OFF";
        }

        // The caller reads these three keys; each one always holds one of its two strings.
        data.putExtra("VIDEO_COMPRIMIDO", recordingStatus);
        data.putExtra("SONIDO_VIDEO", soundStatus);
        data.putExtra("CALIDAD_VIDEO", videoResolution);

        // RESULT_OK carries the extras to the caller.
        videoPrefs.setResult(Activity.RESULT_OK, data);

        VideoPrefs.instance.finish();
    }
}
