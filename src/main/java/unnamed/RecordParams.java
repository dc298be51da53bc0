/*
 * Holds the single VideoFormat an encoder reads. The reference is final, but its fields stay zero
 * until a caller sets them.
 */
package unnamed;

/**
 * What an encoder records with.
 */
public class RecordParams {
    public final VideoFormat videoFormat = new VideoFormat();

    public static class VideoFormat {
        public int width;
        public int height;
        public int frameRate;
        public int bitRate;
        public int keyFrameInterval;
    }
}
