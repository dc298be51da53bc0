/*
 * Pairs the output file with its pixel size. Only the file is final; the size is filled in after
 * construction.
 */
package unnamed;

import java.io.File;

/**
 * The file that ImageCompressor wrote.
 */
public class CompressResult {
    public final File file;
    /** The written picture's size; 0 when it was left as it was. */
    public int width;
    public int height;

    public CompressResult(File file) {
        this.file = file;
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }
}
