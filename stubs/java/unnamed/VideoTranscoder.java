package unnamed;

/**
 * Stand-in for the app's device video transcoder (a hardware codec pipeline). This plain version
 * has no codec: it reports that no source needs transcoding, and a transcode asked of it fails at
 * once (nonzero), so callers upload the original file.
 */
public class VideoTranscoder {

    private String sourcePath;
    private String outputPath;
    private TranscodeListener listener;

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setListener(TranscodeListener listener) {
        this.listener = listener;
    }

    public boolean needTranscode(String path) {
        return false;
    }

    /** 0 when a transcode started (the listener then hears how it ends); nonzero: none. */
    public int transcode() {
        return -1;
    }

    public interface TranscodeListener {
        void onTranscodeStarted();

        void finished();

        void onTranscodeFailed();

        void onTranscodeAborted();
    }
}
