/*
 * Robolectric tests of VideoPlayerActivity running on ShadowMediaPlayer. Each test registers media
 * info for a file URL, opens the player with it, and then checks the controls: play, pause and
 * seek, a download that saves a copy, and a download that fails. setUp writes a 20000-byte file to
 * the cache folder, which gives the download something to copy and a length to compare, and grants
 * the external-storage write permission up front.
 */
package com.quadetec.multimedia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadetec.multimedia.R;
import com.quadetec.multimedia.widget.CircleDownloadProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.MediaControllerView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private Application app;
    private File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[20000]);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private VideoPlayerActivity open(String url) {
        // ShadowMediaPlayer needs MediaInfo registered for each data source; a duration of 60000
        // ms with a 0 ms preparation delay gives a one-minute clip that is ready at once, hence
        // the end time of 01:00 below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, VideoPlayerActivity.class)
            .putExtra("video_path", url)
            .putExtra("video_nick", "maker")
            .putExtra("post_id", "p1");
        // setup() runs create, start and resume; the 500 ms of looper time after it lets the
        // prepared callback and the first progress updates run.
        ActivityController<VideoPlayerActivity> controller =
            Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 10 ms real sleep, about 2 s in all: the sleep lets worker threads
        // run, and idle() runs whatever they posted to the main looper without moving its clock.
        // When time runs out the loop simply stops, and the caller's asserts report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsWithPlayPauseAndSeek() {
        VideoPlayerActivity activity = open("file://" + video.getPath());
        MediaControllerView controls = activity.findViewById(R.id.video_media_controller_root_view);
        TextView end = controls.findViewById(R.id.video_player_end_time);
        SeekBar seekBar = controls.findViewById(R.id.video_player_seek_bar);
        View loading = controls.findViewById(R.id.player_loading);

        // Prepared and playing: the loading view is gone and the progress loop shows the length.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("01:00", end.getText().toString());
        assertTrue(controls.findViewById(R.id.video_player_share_btn).getVisibility() == View.VISIBLE);

        View play = controls.findViewById(R.id.video_play_btn);
        // A click while playing pauses; the first second lets the pause take hold before the
        // position is read.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int pausedAt = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("paused: the bar stands still", pausedAt, seekBar.getProgress());

        // Dragging to the middle seeks there on release and plays on.
        seekBar.setProgress(500);
        controls.onStartTrackingTouch(seekBar);
        controls.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView start = controls.findViewById(R.id.video_player_start_time);
        // Only the 00:3 prefix is checked, which leaves room for some play after the seek.
        assertTrue(start.getText().toString(), start.getText().toString().startsWith("00:3"));
        assertTrue(seekBar.getProgress() >= 500);
    }

    @Test
    public void downloadShowsItsStateAndSavesTheFile() throws Exception {
        VideoPlayerActivity activity = open("file://" + video.getPath());
        View download = activity.findViewById(R.id.video_player_download_btn);
        CircleDownloadProgressBar ring = activity.findViewById(R.id.video_player_download_progress_btn);

        download.performClick();
        // The download runs off the main thread, and the button turns selected once it finishes.
        idleUntil(download::isSelected);

        assertTrue("a finished download marks the button", download.isSelected());
        assertTrue(download.isEnabled());
        assertEquals(View.GONE, ring.getVisibility());
        assertEquals(100, ring.getProgress());
        // Exactly one file in the app's Movies folder, with the source's length, shows that the
        // whole file was copied.
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(video.length(), saved[0].length());
    }

    @Test
    public void failedDownloadLeavesTheButtonReady() throws Exception {
        // missing.mp4 is never written: playback still works from the registered media info, but
        // copying the file fails.
        VideoPlayerActivity activity = open("file://" + app.getCacheDir() + "/missing.mp4");
        View download = activity.findViewById(R.id.video_player_download_btn);

        download.performClick();
        // Waits until the button is enabled again and the activity has not closed itself over the
        // error.
        idleUntil(() -> download.isEnabled() && !activity.isFinishing());
        // A further 300 ms lets any state change posted later land before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(download.isSelected());
        assertTrue(download.isEnabled());
    }
}
