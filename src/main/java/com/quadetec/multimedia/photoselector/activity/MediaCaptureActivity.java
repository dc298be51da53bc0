/*
 * The record button toggles between record and stop on the recording flag. record makes a new
 * recorder writing to a fresh file, and stop disables the button until the recorder's finish
 * callback arrives. That callback switches to the main thread, clears the recorder, re-enables the
 * button and then either deletes a failed file or returns the clip and finishes. onDestroy stops a
 * clip still running, after removing this activity as listener.
 */
package com.quadetec.multimedia.photoselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quadetec.commonui.activity.BaseActivity;
import com.quadetec.multimedia.R;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BaseRecorder;

/**
 * Records a clip with the device's camera and microphone: the record button starts, a second tap
 * stops, and a whole clip answers with "media_result_path", "media_width", "media_height" and
 * "media_duration". The switch button turns to the other camera. Back answers RESULT_CANCELED.
 */
public class MediaCaptureActivity extends BaseActivity implements BaseRecorder.RecordCallback
{
    /**
     * Non-null only from record until the finish callback or a failed start; each clip gets a new
     * one.
     */
    private BaseRecorder recorder;
    private File output;
    private View recordButton;
    /**
     * True from a successful start until stop or onDestroy; the record button branches on it.
     */
    private boolean recording;

    public static void start(Activity activity, int requestCode)
    {
        activity.startActivityForResult(new Intent(activity, MediaCaptureActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_capture);
        recordButton = findViewById(R.id.media_capture_record);
        recordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (recording) {
                    stop();
                } else {
                    record();
                }
            }
        });
        findViewById(R.id.media_capture_switch).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before the first clip, or once a clip is finished, there is no recorder and the
                // tap does nothing.
                if (recorder != null) {
                    recorder.flush();
                }
            }
        });
    }

    private void record()
    {
        // A new timestamped name per clip in the app's private files directory, so one clip does
        // not write over another.
        output = new File(getFilesDir(), "capture_" + System.currentTimeMillis() + ".mp4");
        recorder = BaseRecorder.createDefault();
        recorder.setOutputPath(output.getPath());
        recorder.setListener(this);
        recorder.open();
        // On false the partly set up recorder is stopped and dropped and recording stays false, so
        // the next tap starts over from scratch.
        if (!recorder.startRecording()) {
            // No camera could be opened.
            recorder.stopRecording();
            recorder = null;
            return;
        }
        recorder.startCapture();
        recording = true;
        recordButton.setSelected(true);
    }

    private void stop()
    {
        recording = false;
        recordButton.setSelected(false);
        // The button stays disabled until onRecordFinished, so no new clip can start while the
        // recorder is still finishing the file.
        recordButton.setEnabled(false);
        recorder.stopRecording();
    }

    /**
     * Comes on a thread of the recorder's; a clip that is not a whole MP4 is dropped and the
     * screen stays ready for another.
     */
    @Override
    public void onRecordFinished(final boolean success, final String path, final int width, final int height, final long duration)
    {
        // The callback comes off the main thread, and views, setResult and finish must be touched
        // on it.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared first, so a switch tap from now on does nothing.
                recorder = null;
                recordButton.setEnabled(true);
                if (!success) {
                    // The partial file is removed and the activity stays open for another try.
                    new File(path).delete();
                    return;
                }
                // The clip is given both as the intent's data URI and as separate extras for path,
                // size and duration.
                Intent result = new Intent().setData(Uri.fromFile(new File(path)));
                result.putExtra("media_result_path", path);
                result.putExtra("media_width", width);
                result.putExtra("media_height", height);
                result.putExtra("media_duration", duration);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Only a clip still running needs stopping; clearing the listener first leaves the
        // recorder nobody to call back as it stops.
        if (recording) {
            recording = false;
            recorder.setListener(null);
            recorder.stopRecording();
        }
        super.onDestroy();
    }
}
