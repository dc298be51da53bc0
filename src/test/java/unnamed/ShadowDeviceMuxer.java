/*
 * Robolectric shadow of MediaMuxer that writes an mdat box holding every sample in the order of
 * the calls, then an empty moov box after it once stopped.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the device's MP4 muxer (Robolectric's writes the samples with no boxes around them):
 * writes the samples into an mdat box and, when stopped, closes it and adds a moov box after it.
 */
@Implements(MediaMuxer.class)
public class ShadowDeviceMuxer {
    private RandomAccessFile file;
    private int tracks;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        // The file starts empty with an 8 byte mdat header whose size, 8 for now, stop overwrites
        // once the samples are in.
        file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        file.writeInt(8);
        file.writeBytes("mdat");
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        // Indexes go 0, 1, 2 in order of the calls; the format is ignored.
        return tracks++;
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        byte[] bytes = new byte[info.size];
        // Reads through a duplicate so the caller's buffer keeps its position; info.size bytes
        // from info.offset are appended, with track and timing ignored.
        ByteBuffer sample = data.duplicate();
        sample.position(info.offset);
        sample.get(bytes);
        try {
            file.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void stop() {
        try {
            // With 1000 sample bytes the file is 1008 long, which becomes the mdat size at offset
            // 0; the 8 byte moov box then goes after it.
            long end = file.length();
            file.seek(0);
            file.writeInt((int) end);
            file.seek(end);
            file.writeInt(8);
            file.writeBytes("moov");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void release() {
        try {
            file.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
