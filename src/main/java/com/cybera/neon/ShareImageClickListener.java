/*
 * Dialog button handler that opens the system share chooser for the file at
 * activity.videoFilePath, with the default share text followed by the app's Play Store link. Any
 * exception is logged, clears recordingActive and shows the recording-error toast.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class ShareImageClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    ShareImageClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            Uri uri = Uri.parse(activity.videoFilePath);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT,DesktopActivity.instance.getString(R.string.shareTextDefault)+" https://play.google.com/store/apps/details?id="+DesktopActivity.instance.getPackageName());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, "Share image File"));

        } catch (Exception e) {
            android.util.Log.e("CLASE", "ERROR_CATCH", e);
            activity.recordingActive = false;
            Toast.makeText(activity
                    .getApplicationContext(), R.string.errorStartingRecording, Toast.LENGTH_LONG).show();
        }
    }
}
