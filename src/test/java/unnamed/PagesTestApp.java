package unnamed;

import com.quadetec.zensarex.MyApplication;

/**
 * The app as it starts, with the native library folder that Robolectric leaves unset and that
 * Fresco's SoLoader reads.
 */
public class PagesTestApp extends MyApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
