/*
 * Gives the app's cache folder for images, creating it on first use.
 */
package unnamed;

import com.quadetec.zensarex.MyApplication;

import java.io.File;

/**
 * The app's own folders.
 */
public class AppDirs {

    /** Where pictures that the app makes (compressed avatars) are kept. */
    public static File getImageDir() {
        File dir = new File(MyApplication.getAppContext().getCacheDir(), "image");
        // The result is ignored: an existing folder is fine, and the File is returned either way.
        dir.mkdirs();
        return dir;
    }
}
