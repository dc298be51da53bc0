package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The app's file helpers: a file's checksum, the app's picture folders.
 */
public class FileHelper {

    /** Where compressed copies of pictures to upload are kept; made when missing. */
    public static File getImageCacheDir() {
        return dir(new File(com.quadetec.zensarex.MyApplication.getAppContext().getCacheDir(), "image"));
    }

    private static File dir(File dir) {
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
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
