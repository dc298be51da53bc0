/*
 * Acts as the last video stage of a media pipeline. open builds a track from the current size and
 * rates and registers it with the muxer; after that, each byte-array frame fed in is queued as one
 * sample, stamped with the time since open. The muxer, size and rates must be set before open,
 * which reads them. close stops any further samples.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.nio.ByteBuffer;

/**
 * Writes the video track: once open, each frame it takes goes to the muxer as one sample, timed
 * from the opening. The JVM has no codec, so frames are written as they come.
 */
public class Encoder implements MediaPipeline.Stage {
    private static final String MIME = "video/avc";

    private Muxer muxer;
    private final RecordParams params = new RecordParams();
    /**
     * volatile, so feed sees whichever track open or close set last. A value of -1 means there is
     * no track, and frames are dropped.
     */
    private volatile int track = -1;
    private long openTime;

    public Encoder() {
        // Defaults are 20 frames a second and a key frame every second, until setRecordParams
        // replaces them.
        params.videoFormat.frameRate = 20;
        params.videoFormat.keyFrameInterval = 1;
    }

    public void setMuxer(Muxer muxer) {
        this.muxer = muxer;
    }

    public void setSize(int width, int height) {
        params.videoFormat.width = width;
        params.videoFormat.height = height;
    }

    public Dimension getSize() {
        return new Dimension(params.videoFormat.width, params.videoFormat.height);
    }

    public void setRecordParams(RecordParams rp) {
        // Copies the fields one by one, so later changes to rp do not reach this encoder.
        RecordParams.VideoFormat f = rp.videoFormat;
        params.videoFormat.width = f.width;
        params.videoFormat.height = f.height;
        params.videoFormat.frameRate = f.frameRate;
        params.videoFormat.bitRate = f.bitRate;
        params.videoFormat.keyFrameInterval = f.keyFrameInterval;
    }

    /**
     * Adds the video track to the muxer.
     */
    public void open() {
        RecordParams.VideoFormat f = params.videoFormat;
        MediaFormat format = MediaFormat.createVideoFormat(MIME, f.width, f.height);
        // About 2 bits per pixel per second unless a bit rate is given.
        format.setInteger(MediaFormat.KEY_BIT_RATE, f.bitRate > 0 ? f.bitRate : 2 * f.width * f.height);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, f.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, f.keyFrameInterval);
        openTime = SystemClock.elapsedRealtime();
        // With no muxer set, track stays -1 and feed drops every frame.
        track = muxer == null ? -1 : muxer.addTrackObject(format);
    }

    public void close() {
        track = -1;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public void stop() {
    }

    @Override
    public void feed(Object frame) {
        if (track < 0 || !(frame instanceof byte[])) {
            return;
        }
        byte[] bytes = (byte[]) frame;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // elapsedRealtime is in milliseconds, and times 1000 gives the microseconds the sample
        // time needs. A frame fed 1500 ms after open is stamped 1,500,000.
        info.set(0, bytes.length, (SystemClock.elapsedRealtime() - openTime) * 1000, 0);
        muxer.queueSampleObject(track, new MediaSample(track, ByteBuffer.wrap(bytes), info));
    }

    @Override
    public void setNext(MediaPipeline.Stage next) {
    }
}
