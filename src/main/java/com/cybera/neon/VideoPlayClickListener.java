/*
 * Dialog button handler that opens the video at activity.videoFilePath in a viewer. Any failure
 * logs, clears recordingActive and shows the recording-error toast.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class VideoPlayClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    VideoPlayClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.videoFilePath));
            // setDataAndType replaces the data set in the constructor and adds the video/mp4 type,
            // so video players can match the intent.
            intent.setDataAndType(Uri.parse(activity.videoFilePath), "video/mp4");
            activity.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.e("CLASE", "ERROR_CATCH", e);
            activity.recordingActive = false;
            Toast.makeText(activity
                    .getApplicationContext(), R.string.errorStartingRecording, Toast.LENGTH_LONG).show();
        }
    }
}
