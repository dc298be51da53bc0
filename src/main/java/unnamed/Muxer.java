/*
 * Describes a writer that combines tracks into one file: addTrackObject returns an int and
 * queueSampleObject takes an int stream, and close may throw AvException.
 */
package unnamed;

import com.media.mediasdk.media.av.AvException;

/**
 * Writes encoded tracks into one output file.
 */
public interface Muxer {
    int addTrackObject(Object format);

    int queueSampleObject(int stream, Object sample);

    void close() throws AvException;

    void setVideoEnabled(boolean enabled);

    void setOutputPath(String file);

    void setCallback(Controllable callback);
}
