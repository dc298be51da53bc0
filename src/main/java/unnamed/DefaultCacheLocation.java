/*
 * Maps cache names to files in the app's external or internal cache directory, or in the root of
 * shared external storage, and adds up cache usage. The external cache is chosen when storage is
 * mounted or not removable. Otherwise, and whenever the external cache directory comes back null,
 * the internal cache directory is used. getCacheFile and getExternalCacheFile create missing
 * parent directories for the name, so names may contain subpaths.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class DefaultCacheLocation implements CacheLocation {

    private final Context mContext;

    public DefaultCacheLocation(Context context) {
        this.mContext = context;
    }

    /**
     * Returns one file. When external storage qualifies, the external cache wins: "a.jpg" resolves
     * there, and resolves under the internal dir only if the external dir is null.
     */
    @Override
    public File getCacheFile(String name) {
        File parent = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            parent = mContext.getExternalCacheDir();
        }
        if (null == parent) {
            parent = mContext.getCacheDir();
        }
        // Needed for names with a separator: "thumbs/a.jpg" creates the "thumbs" directory first.
        // The result is ignored, so a failed mkdirs only shows up when the file is written.
        ensureParentDir(parent, name);
        return new File(parent, name);
    }

    /**
     * Lists every place a file of this name may live, external candidate first, without checking
     * that either one exists. clearCacheNamed deletes each entry.
     */
    @Override
    public List<File> getCacheFiles(String name) {
        List<File> list = new ArrayList<File>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File parent = mContext.getExternalCacheDir();
            list.add(new File(parent, name));
        }
        File parent = mContext.getCacheDir();
        list.add(new File(parent, name));
        return list;
    }

    /**
     * Resolves to the root of shared external storage, not to a cache directory. It does so only
     * when WRITE_EXTERNAL_STORAGE is granted and storage is mounted or non-removable; otherwise it
     * returns null, which callers must handle.
     */
    @Override
    public File getExternalCacheFile(String name) {
        File cacheDir = null;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment
                .isExternalStorageRemovable())) {
            cacheDir = Environment.getExternalStorageDirectory();
        }
        if (null != cacheDir) {
            ensureParentDir(cacheDir, name);
            return new File(cacheDir, name);
        } else {
            return null;
        }
    }

    /**
     * Recursively sums file lengths under each directory from getCacheDirs, skipping the entry
     * whose absolute path equals excludeFile's; a skipped directory is skipped with all its
     * contents. excludeFile must be non-null, or the filter throws and getDirSize reports 0 for
     * every directory.
     */
    @Override
    public long getCacheSize(final File excludeFile) {
        List<File> list = getCacheDirs();
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }

        long size = 0;
        for (File file : list) {
            try {
                size += this.getDirSize(file, excludeFile);
            } catch (Exception e) {
            }
        }
        return size;
    }

    /**
     * Lists the external cache dir first when storage allows, then the internal one. The external
     * entry can be null, which clearAll skips.
     */
    @Override
    public List<File> getCacheDirs() {
        List<File> list = new ArrayList<File>();

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            list.add(mContext.getExternalCacheDir());
        }
        list.add(mContext.getCacheDir());

        return list;
    }

    /**
     * Returns true only when it created a missing parent. It returns false when the parent already
     * exists, when the path has no parent, or when mkdirs fails.
     */
    public boolean ensureParentDir(File parent, String fileName) {
        File file = new File(parent, fileName);
        File fileDir = file.getParentFile();
        if (fileDir != null && !fileDir.exists()) {
            return fileDir.mkdirs();
        }
        return false;
    }

    private long getDirSize(File file, final File excludeFile) throws Exception {
        long size = 0;
        try {
            File[] flist = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !TextUtils.equals(pathname.getAbsolutePath(),
                            excludeFile.getAbsolutePath());
                }
            });
            // Any exception at this level ends this directory's count and returns the partial sum.
            // Each recursive call catches its own failures, so one unreadable subdirectory does
            // not abort its siblings.
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i], excludeFile);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }
}
