package unnamed;

import java.io.File;

/**
 * The file that ImageCompressor wrote.
 */
public class CompressResult {
    public final File file;

    public CompressResult(File file) {
        this.file = file;
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }
}
