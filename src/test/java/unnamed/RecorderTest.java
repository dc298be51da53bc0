/*
 * Robolectric tests that push data through the recorder and through the muxer writer, then poll
 * the output file until the raw bytes fed in appear in it. The recorder test calls open,
 * startRecording, startCapture, feedFrame and stopRecording in that order and reads the finish
 * callback's results once a latch is released. Both tests use the shared contains helper to search
 * the file's bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.media.mediasdk.codec", shadows = ShadowFileUtil.class)
public class RecorderTest {

    /**
     * The device's recorder writes the frames it is fed into the output file through the muxer,
     * and once stopped reports the file, the written size and whether it is a whole MP4.
     * Robolectric's MediaMuxer writes the samples without MP4 boxes, so the check finds no moov.
     */
    @Test
    public void recordingWritesItsFileAndReportsItsEnd() throws Exception {
        DeviceMedia.installCamera();
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The anonymous callback can capture only effectively final locals, so its results go into
        // array slots; the latch's countDown and await make these writes visible to the test
        // thread after await returns.
        final Object[] end = new Object[4];
        final CountDownLatch finished = new CountDownLatch(1);
        BaseRecorder recorder = BaseRecorder.createDefault();
        recorder.setOutputPath(out.getPath());
        recorder.setListener(new BaseRecorder.RecordCallback() {
            @Override
            public void onRecordFinished(boolean success, String output, int width, int height, long duration) {
                end[0] = success;
                end[1] = output;
                end[2] = width;
                end[3] = height;
                finished.countDown();
            }
        });

        recorder.open();
        recorder.startRecording();
        recorder.startCapture();
        byte[] frame = "frame-one".getBytes("UTF-8");
        recorder.feedFrame(frame);
        // Polls every 20 ms for up to 3 seconds so stopRecording comes after the frame reaches the
        // file; on timeout the loop still ends and the assertion at the end fails.
        long until = System.currentTimeMillis() + 3000;
        while (!contains(out, frame) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        recorder.stopRecording();

        // await returns false after 5 seconds without a callback, which fails the test before any
        // slot is read.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(contains(out, frame));
        assertEquals(out.getPath(), end[1]);
        assertEquals(720, end[2]);
        assertEquals(1280, end[3]);
        assertFalse((Boolean) end[0]);
    }

    /** With video turned off, the audio track alone starts the muxer and its samples are written. */
    @Test
    public void aMuxerWithoutVideoWritesItsAudio() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sound.mp4");
        MediaMuxerWriter muxer = new MediaMuxerWriter();
        muxer.setOutputPath(out.getPath());
        muxer.setVideoEnabled(false);
        int track = muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
        byte[] sound = "sound-one".getBytes("UTF-8");
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Offset 0 and size sound.length mark the whole buffer as one sample, with presentation
        // time 0 and no flags.
        info.set(0, sound.length, 0, 0);
        muxer.queueSample(track, new MediaSample(track, ByteBuffer.wrap(sound), info));
        long until = System.currentTimeMillis() + 3000;
        while (!contains(out, sound) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        muxer.close();
        assertTrue(contains(out, sound));
    }

    private static boolean contains(File file, byte[] part) throws Exception {
        // A file that does not exist yet returns false, so the polling loops keep waiting instead
        // of throwing.
        if (!file.exists()) {
            return false;
        }
        // ISO-8859-1 maps each byte to exactly one char, so a substring search here matches the
        // exact byte sequence.
        String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        return text.contains(new String(part, "ISO-8859-1"));
    }
}
