/*
 * Carries one encoded sample together with its own copy of the BufferInfo fields. copy makes a
 * standalone sample with a fresh buffer. copyTo refills an existing sample and reuses its buffer
 * when it is large enough, so a caller can recycle samples instead of allocating one per frame.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded sample on its way to the muxer: the track, the bytes and their timing.
 */
public class MediaSample {
    public int index;
    public ByteBuffer data;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MediaSample(int index, ByteBuffer data, MediaCodec.BufferInfo info) {
        this.index = index;
        this.data = data;
        // The fields are copied rather than the caller's object kept, so later changes to info do
        // not reach this sample.
        bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
    }

    public MediaSample copy() {
        MediaSample sample = new MediaSample(index, ByteBuffer.allocate(bufferInfo.size), bufferInfo);
        copyTo(sample);
        return sample;
    }

    /**
     * The target's buffer grows when this sample does not fit.
     */
    public void copyTo(MediaSample target) {
        if (target.data == null || target.data.capacity() < bufferInfo.size) {
            target.data = ByteBuffer.allocate(bufferInfo.size);
        }
        // duplicate gives its own position and limit, so narrowing to [offset, offset + size)
        // leaves the source buffer's markers unchanged.
        ByteBuffer src = data.duplicate();
        src.position(bufferInfo.offset);
        src.limit(bufferInfo.offset + bufferInfo.size);
        target.data.clear();
        target.data.put(src);
        // flip sets the limit to the bytes just written and the position to 0, so the target is
        // ready to be read.
        target.data.flip();
        target.index = index;
        // The offset becomes 0 because the bytes now start at the beginning of the target's
        // buffer; for example, offset 16 and size 100 are stored as 0 and 100.
        target.bufferInfo.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
    }
}
