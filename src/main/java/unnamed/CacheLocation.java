/*
 * Resolves cache files and directories by name and reports the total cache size, optionally
 * skipping one file.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface CacheLocation {

    File getCacheFile(String id);

    long getCacheSize(File excludeFile);

    File getExternalCacheFile(String id);

    List<File> getCacheFiles(String fileName);

    List<File> getCacheDirs();
}
