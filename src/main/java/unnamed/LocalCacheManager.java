/*
 * Eager singleton whose clear empties the application's cache directory, walking it depth first
 * and keeping the directory itself.
 */
package unnamed;

import android.content.Context;

import com.quadetec.zensarex.MyApplication;

import java.io.File;

/**
 * The account's cached files; cleared when another account signs in.
 */
public class LocalCacheManager {
    private static final LocalCacheManager INSTANCE = new LocalCacheManager();

    public static LocalCacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        Context context = MyApplication.getAppContext();
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles returns null for a missing path, a plain file or an unreadable directory, and
        // then nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are removed first because File.delete fails on a directory that is not
                // empty; a failed delete is ignored.
                delete(file);
            }
            file.delete();
        }
    }
}
