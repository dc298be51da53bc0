/*
 * Builds a compression job with chained setters. compress then either returns the source untouched
 * or decodes it and writes it as a new JPEG in targetDir, along with the decoded width and height.
 * with ignores its context and returns a fresh instance on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rewrites a picture as a JPEG of the given quality in a target folder. Pictures no larger than
 * the ignore size (in KB) are left as they are.
 */
public class ImageCompressor {
    private String targetDir;
    /**
     * 80 unless setQuality changes it. An ignoreSize of 0 skips only empty or missing files, whose
     * length reads 0.
     */
    private int quality = 80;
    private int ignoreSize;

    public static ImageCompressor with(Context context) {
        return new ImageCompressor();
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** 0, the only mode: the picture keeps its size and is rewritten as a JPEG. */
    public ImageCompressor setMode(int mode) {
        return this;
    }

    public ImageCompressor setIgnoreSize(int ignoreSize) {
        this.ignoreSize = ignoreSize;
        return this;
    }

    public CompressResult compress(String path) throws IOException {
        File source = new File(path);
        // Compared in bytes as a long: ignoreSize 100 keeps anything up to 102400 bytes.
        if (source.length() <= ignoreSize * 1024L) {
            return new CompressResult(source);
        }
        File target = new File(targetDir, "img_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return new CompressResult(target);
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        CompressResult result = new CompressResult(target);
        result.width = bitmap.getWidth();
        result.height = bitmap.getHeight();
        return result;
    }
}
