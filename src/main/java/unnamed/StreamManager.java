/*
 * A singleton whose synchronized methods guard two maps keyed by url. infos holds one VideoInfo
 * per address, created on first lookup and never removed. listeners holds the Downloader.Listener
 * sets registered through prepare. download checks the address and its VideoInfo status, then
 * starts a Downloader into the app's external Movies directory. On each Downloader callback it
 * updates that VideoInfo and passes the event on to the registered listeners plus the caller's own
 * listener. release removes a single listener but leaves the url's set in the map.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps what is known of each video address the player has prepared, and saves videos to the
 * Movies folder. Listeners registered by prepare hear every download of that address.
 */
public class StreamManager {

    private static final StreamManager instance = new StreamManager();

    /**
     * Entries are only ever added, so the VideoInfo objects are shared: everyone asking for a url
     * gets the same instance and sees its status change.
     */
    private final Map<String, VideoInfo> infos = new HashMap<>();
    private final Map<String, Set<Downloader.Listener>> listeners = new HashMap<>();

    public static StreamManager getInstance() {
        return instance;
    }

    /**
     * A null or empty url is ignored. Otherwise this makes sure a VideoInfo exists and adds the
     * listener; the HashSet keeps at most one entry per listener object.
     */
    public synchronized void prepare(String url, Downloader.Listener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getVideoInfo(url);
        Set<Downloader.Listener> set = listeners.get(url);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(url, set);
        }
        set.add(listener);
    }

    public synchronized void release(String url, Downloader.Listener listener) {
        Set<Downloader.Listener> set = listeners.get(url);
        if (set != null) {
            set.remove(listener);
        }
    }

    /**
     * Creates the VideoInfo on first request. Returns null only for a null or empty url.
     */
    public synchronized VideoInfo getVideoInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        VideoInfo info = infos.get(url);
        if (info == null) {
            info = new VideoInfo(url);
            infos.put(url, info);
        }
        return info;
    }

    /**
     * Refuses a live stream, an address already being saved, and a device without a Movies
     * folder. fileName names the saved file, made safe for the file system.
     */
    public synchronized boolean download(Context context, final String url, String fileName,
        final Downloader.Listener listener) {
        if (!VideoDownloadChecker.isDownloadable(url)) {
            return false;
        }
        final VideoInfo info = getVideoInfo(url);
        // PENDING and RUNNING both count as busy, so a second download of the same url returns
        // false. COMPLETED and IDLE allow a new download.
        if (info.status == DownloadStatus.PENDING || info.status == DownloadStatus.RUNNING) {
            return false;
        }
        // getExternalFilesDir returns null when external storage is unavailable. mkdirs covers a
        // directory that does not exist yet.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        // Every character other than ASCII letters, digits, "_", "@", "." and "-" becomes "_". The
        // url's hash is appended in hex so that videos with the same name get different files: "my
        // clip" with hash 255 becomes "my_clip_ff.mp4", and a negative hash gives eight hex
        // digits.
        String name = fileName.replaceAll("[^\\w@.-]", "_") + "_" + Integer.toHexString(url.hashCode()) + ".mp4";
        final File target = new File(dir, name);
        // The status is set to PENDING before the Downloader starts, so any later call is refused
        // even before onDownloadStart runs.
        info.status = DownloadStatus.PENDING;
        new Downloader(url, fileName, target, new Downloader.Listener() {
            @Override
            public void onDownloadStart(String u, String verboseName) {
                info.status = DownloadStatus.RUNNING;
                for (Downloader.Listener l : listenersOf(u, listener)) {
                    l.onDownloadStart(u, verboseName);
                }
            }

            @Override
            public void onDownloadSuccess(String u, String verboseName) {
                // localPath is set only on success. Error and cancel both return the status to
                // IDLE, so the address can be downloaded again.
                info.status = DownloadStatus.COMPLETED;
                info.localPath = target.getPath();
                for (Downloader.Listener l : listenersOf(u, listener)) {
                    l.onDownloadSuccess(u, verboseName);
                }
            }

            @Override
            public void onDownloadError(String u, String verboseName) {
                info.status = DownloadStatus.IDLE;
                for (Downloader.Listener l : listenersOf(u, listener)) {
                    l.onDownloadError(u, verboseName);
                }
            }

            @Override
            public void onDownloadCancel(String u, String verboseName) {
                info.status = DownloadStatus.IDLE;
                for (Downloader.Listener l : listenersOf(u, listener)) {
                    l.onDownloadCancel(u, verboseName);
                }
            }

            @Override
            public void onDownloadProgress(String u, String verboseName, long current, long total) {
                // Progress only passes the counts on; the status stays RUNNING.
                for (Downloader.Listener l : listenersOf(u, listener)) {
                    l.onDownloadProgress(u, verboseName, current, total);
                }
            }
        }).start();
        return true;
    }

    /**
     * Returns a copy taken under the lock, so listeners can be added or released while the
     * callbacks iterate over it. The download's own listener is included even if it never called
     * prepare, and appears only once if it did.
     */
    private synchronized Set<Downloader.Listener> listenersOf(String url, Downloader.Listener caller) {
        Set<Downloader.Listener> set = new HashSet<>();
        if (listeners.get(url) != null) {
            set.addAll(listeners.get(url));
        }
        set.add(caller);
        return set;
    }
}
