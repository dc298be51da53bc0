/*
 * Singleton front end that pairs a CacheLocation, which decides where an item lives, with a
 * FileWriter, which writes, copies, decodes or deletes it. init must store a Context before the
 * first getInstance, because the singleton is built from it once. Id-based methods target either
 * the app cache directory or the root of shared external storage, depending on which location
 * method each calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class ImageCache {

    /**
     * Built on first getInstance. If init has not run, the constructor throws, Holder fails to
     * initialize, and getInstance keeps failing for the rest of the process.
     */
    static class Holder {
        private static ImageCache instance = new ImageCache();
    }

    private static Context mContext;
    private final CacheLocation location;
    private final FileWriter writer;

    private ImageCache() {
        if (null == mContext) {
            throw new RuntimeException("you must call init before getInstance");
        }
        location = CacheLocationFactory.create(mContext);
        writer = new FileWriter();
    }

    public static ImageCache getInstance() {
        return Holder.instance;
    }

    /**
     * Only a context stored before the first getInstance is used; a later init does not rebuild
     * the location.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Writes a JPEG into the app cache and recycles data on success.
     */
    public boolean cacheBitmap(String id, Bitmap data) {
        File file = location.getCacheFile(id);
        return writer.writeBitmap(file, data);
    }

    /**
     * Targets shared external storage. When that is unavailable the file is null and the write
     * returns false.
     */
    public boolean cacheBitmapRecycle(String id, Bitmap data, boolean autoRecycle) {
        File file = location.getExternalCacheFile(id);
        return writer.writeBitmapRecycle(file, data, autoRecycle);
    }

    /**
     * Also targets shared external storage. The stream is closed whether or not the write
     * succeeds.
     */
    public boolean cacheStream(String id, InputStream data) {
        File file = location.getExternalCacheFile(id);
        return writer.writeStream(file, data);
    }

    public File getCacheFile(String id) {
        return location.getCacheFile(id);
    }

    /**
     * Returns false only when no directories come back; otherwise returns true, whatever the
     * individual deletes did.
     */
    public boolean clearAll() {
        List<File> list = location.getCacheDirs();
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        for (File file : list) {
            if (null == file) {
                continue;
            }
            writer.deleteFile(file);
        }
        return true;
    }

    public long getCacheSize(File excludeFile) {
        return location.getCacheSize(excludeFile);
    }

    public File getExternalCacheFile(String id) {
        return location.getExternalCacheFile(id);
    }

    /**
     * Copies rather than moves, so srcFile stays in place. The target is returned even if the copy
     * failed, and it is null when shared external storage is unavailable.
     */
    public File moveToCache(File srcFile, String id) {
        File file = location.getExternalCacheFile(id);
        return writer.copyFile(srcFile, file);
    }

    /**
     * Same copy semantics, but into the app cache directory, which getCacheFile resolves to a
     * non-null file.
     */
    public File moveToCacheDir(File srcFile, String id) {
        File file = location.getCacheFile(id);
        return writer.copyFile(srcFile, file);
    }

    /**
     * The writer's boolean result is dropped, so a failed write is silent here, as it is in
     * writeImageToPath.
     */
    public void writeFlippedImageToPath(String path, byte[] data) {
        writer.writeFlippedImage(new File(path), data);
    }

    public void writeImageToPath(String path, byte[] data) {
        writer.writeRotatedImage(new File(path), data);
    }

    /**
     * Deletes the name in both the external and internal cache directories; a directory with that
     * name goes through deleteFile's directory path.
     */
    public void clearCacheNamed(String fileName) {
        List<File> filesToDelete = location.getCacheFiles(fileName);
        if (CollectionUtils.isEmpty(filesToDelete)) {
            return;
        }

        for (File file : filesToDelete) {
            if (null == file) {
                continue;
            }
            writer.deleteFile(file);
        }
    }

    public void writeBitmap(File file, Bitmap srcBitmap) {
        writer.writeBitmap(file, srcBitmap);
    }

    public Bitmap readBitmap(File file) {
        return writer.readBitmap(file);
    }

}
