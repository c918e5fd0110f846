/*
 * Checks whether the camera or microphone can be used, and offers a dialog that sends the user to
 * this app's system settings page. hasPermission probes only on versions below Android M. There it
 * tests the microphone by actually starting an AudioRecord with the shared static settings and
 * reading from it. On M and above it returns true without checking. The two showPermissionDialog
 * overloads build the same non-cancelable dialog, and the second also reports the user's choice
 * through a SimpleCallback.
 */
package com.app.pinealgland.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;

import java.io.File;
import java.io.IOException;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * These are the shared recording settings for canUseMicrophone: microphone input, 44100 Hz,
     * stereo and 16-bit PCM. bufferSizeInBytes is overwritten on every probe.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSizeInBytes = 0;


    public static boolean hasPermission(String pm, Context context) {
        boolean hasPermission = true;
        // From Android M on, no runtime permission is queried, and the initial true is returned
        // for every permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            switch (pm) {
                // Camera has no probe, and any other permission string falls through, so both keep
                // true.
                case Manifest.permission.CAMERA:
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    hasPermission = canUseMicrophone(context);
                    break;
            }
        }
        return hasPermission;
    }

    private static boolean canRecordAudio(Context context) {
        boolean recordAudio = false;
        MediaRecorder recorder = null;
        try {
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Records to a fixed file name under the app's database path. Any earlier copy is
            // deleted first, so the file existing after start shows that recording really began.
            String tempfile = context.getDatabasePath("sasa").getAbsolutePath();
            File tempfileFile = new File(tempfile);
            if (tempfileFile.exists()) {
                tempfileFile.delete();
            }
            recorder.setOutputFile(tempfile);
            recorder.prepare();
            recorder.start();
            recordAudio = new File(tempfile).exists();
        } catch (IOException io) {
            // Only an IOException during setup shows the settings dialog; any other exception
            // returns false silently.
            showPermissionDialog(context, R.string.permission_content_call_voice);
        } catch (Exception e) {

        } finally {
            // Runs on every path, so the recorder is reset and released whether or not recording
            // started.
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
        }
        return recordAudio;
    }

    private static boolean canUseMicrophone(Context context) {
        bufferSizeInBytes = 0;
        // The minimum buffer size for the shared settings is recomputed on every call.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        try {
            // startRecording throws IllegalStateException when the recorder failed to initialize,
            // and that counts as no access.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        // Any state other than stopped or recording is treated as no access.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED
                || audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // A recorder still in the STOPPED state counts as denied and is not released.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            // The proof is a real read of up to 1024 bytes: a positive byte count returns true,
            // and zero or an error code returns false.
            byte[] bytes = new byte[1024];
            int readSize = audioRecord.read(bytes, 0, 1024);
            // Paths that return false do not call release, so the
            // AudioRecord stays held.
            if (readSize == AudioRecord.ERROR_INVALID_OPERATION
                    || readSize <= 0) {
                return false;
            } else {
                audioRecord.stop();
                audioRecord.release();
                return true;
            }
        } else {
            return false;
        }
    }

    public static void showPermissionDialog(final Context context, int content) {
        // Uses the app's DialogStyle and the dialog_premission_hint layout; content is a string
        // resource id shown as the message.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_premission_hint, null);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        tvContent.setText(context.getResources().getString(content));

        view.findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI opens the settings screen on this app's details page, and the
                // dialog closes after the intent is started.
                Uri packageURI = Uri.parse("package:" + AppApplication.get(context).getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.putExtra("package", AppApplication.get(context).getPackageName());
                context.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view, 0, 0, 0, 0);
        // The dialog is non-cancelable, so back or outside taps do not close it; only the two
        // buttons do.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Same as above, but reports confirm as onConfirm(null) and cancel as onCancel.
     */
    public static void showPermissionDialog(final Context context, int content, final SimpleCallback callback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_premission_hint, null);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        tvContent.setText(context.getResources().getString(content));
        view.findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri packageURI = Uri.parse("package:" + AppApplication.get(context).getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.putExtra("package", AppApplication.get(context).getPackageName());
                context.startActivity(intent);
                alertDialog.dismiss();
                // The callback runs after the settings screen is launched and the dialog is
                // dismissed; a null callback is allowed.
                if (callback != null) {
                    callback.onConfirm(null);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
