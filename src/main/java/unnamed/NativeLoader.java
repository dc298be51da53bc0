/*
 * Loads the library at most once per process, under a lock. A failure is logged and leaves loaded
 * false, so a later call tries again.
 */
package unnamed;

/**
 * Loads the media SDK's native library, which FileUtil's MP4 checks live in.
 */
public class NativeLoader {
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("mediasdk");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("NativeLoader", "load mediasdk failed: " + e.getMessage());
        }
    }
}
