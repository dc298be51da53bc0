/*
 * Static helpers over the app context's cache and files folders. Every folder getter passes
 * through dir, which creates the folder before returning it, so callers can write at once.
 * bitmap2File and copyFile both write into the tmp folder under a name the caller picks, replacing
 * any file of that name; checksum reads a file in 8 KB chunks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The app's file helpers: a file's checksum, the app's picture and temp folders, copies.
 */
public class FileHelper {

    /** Where compressed copies of pictures to upload are kept; made when missing. */
    public static File getImageCacheDir() {
        return dir(new File(com.quadetec.zensarex.MyApplication.getAppContext().getCacheDir(), "image"));
    }

    /** Where pictures the app makes (such as video covers) are written. */
    public static File getImageDir() {
        return dir(new File(com.quadetec.zensarex.MyApplication.getAppContext().getFilesDir(), "image"));
    }

    /** A file of that name in the app's temp folder. */
    public static File getTempFile(String name) {
        return new File(dir(new File(com.quadetec.zensarex.MyApplication.getAppContext().getCacheDir(), "tmp")), name);
    }

    /** Writes the bitmap as a JPEG temp file of that name; null when there is no bitmap or it fails. */
    public static File bitmap2File(android.graphics.Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        File file = getTempFile(name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Quality 100 asks for the least lossy JPEG the encoder makes.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies the file to a temp file of that name and returns the copy. */
    public static File copyFile(File source, String name) {
        File copy = getTempFile(name);
        try (InputStream in = new FileInputStream(source);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops on any count of 0 or
            // less.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Unlike the other helpers, a failed copy throws rather than returning null, with the
            // cause wrapped.
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static File dir(File dir) {
        // The result of mkdirs is ignored; it is false when the folder already exists, which is
        // fine here.
        dir.mkdirs();
        return dir;
    }

    /** The md5 of a file's bytes in hex, or null when it can't be read. */
    public static String checksum(String path) {
        try (InputStream in = new FileInputStream(new File(path))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so MD5's 16 bytes give 32
                // characters; %02x keeps the leading zero, so 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
