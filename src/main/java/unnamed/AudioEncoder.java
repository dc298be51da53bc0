/*
 * Records mono PCM from the microphone and passes it to a Muxer as timed samples on a single
 * track. prepare must run first to open the recorder and register the track. start then launches a
 * reading thread. stop ends that thread, releases the recorder and resets the track, so prepare is
 * needed again before the next start.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * Writes the microphone's sound as the audio track: 44.1 kHz mono 16-bit PCM, read on a thread of
 * its own between start() and stop().
 */
public class AudioEncoder {
    private static final int SAMPLE_RATE = 44100;

    private final Muxer muxer;
    private AudioRecord audioRecord;
    private int track = -1;
    private volatile boolean running;
    private Thread thread;

    public AudioEncoder(Muxer muxer) {
        this.muxer = muxer;
    }

    /**
     * Opens the microphone and adds the audio track; without a microphone there is no track.
     */
    public void prepare() {
        // The buffer asked for is the platform minimum, raised to at least 4096 bytes so one full
        // read of the loop's 4096-byte buffer fits.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
        } catch (RuntimeException e) {
            Logger.error("AudioEncoder", "no microphone: " + e);
            // A null recorder makes start return at once, and track stays -1, so no samples are
            // queued.
            audioRecord = null;
            return;
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        track = muxer.addTrackObject(format);
    }

    public void start() {
        if (audioRecord == null || running) {
            return;
        }
        audioRecord.startRecording();
        // running is set before the thread starts so its loop does not exit at once; being
        // volatile, stop's write of false is seen by that thread.
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                long bytesRead = 0;
                while (running) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n > 0 && track >= 0) {
                        // Each chunk is stamped with the time of the bytes read before it: after
                        // 88200 bytes (44100 samples) the next chunk gets 1000000 µs, one second.
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        // Two bytes a sample, one channel.
                        info.set(0, n, bytesRead / 2 * 1000000L / SAMPLE_RATE, 0);
                        muxer.queueSampleObject(track, new MediaSample(track, ByteBuffer.wrap(buffer), info));
                        bytesRead += n;
                    }
                }
            }
        }, "AudioEncoder");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            try {
                // Waits at most two seconds for the loop to finish its current read before the
                // recorder is stopped and released below.
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        track = -1;
    }
}
