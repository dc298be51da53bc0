/*
 * Streams one address into a side file named after the target plus .part, on its own thread
 * started by start. Every listener call comes from that thread, not from the caller's. Each chunk
 * written is reported with the running byte count. When the stream ends, the side file is renamed
 * to the target and success is reported; a cancel or any IOException deletes the side file
 * instead. cancel only sets a flag that the loop reads between reads, so the stop comes after the
 * current read returns.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves one address to a file on a background thread and reports each step to its listener.
 */
public class Downloader implements Runnable {

    public interface Listener {
        void onDownloadStart(String url, String verboseName);

        void onDownloadSuccess(String url, String verboseName);

        void onDownloadError(String url, String verboseName);

        void onDownloadCancel(String url, String verboseName);

        void onDownloadProgress(String url, String verboseName, long current, long total);
    }

    private final String url;
    private final String verboseName;
    private final File target;
    private final Listener listener;
    /**
     * volatile so the download thread sees a cancel set from another thread.
     */
    private volatile boolean canceled;

    public Downloader(String url, String verboseName, File target, Listener listener) {
        this.url = url;
        this.verboseName = verboseName;
        this.target = target;
        this.listener = listener;
    }

    public void start() {
        // Each call starts a new thread named video-download.
        new Thread(this, "video-download").start();
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        listener.onDownloadStart(url, verboseName);
        // Writing to the side file first means the target appears only once it is complete:
        // movie.mp4 is written as movie.mp4.part and then renamed.
        File partial = new File(target.getPath() + ".part");
        try {
            URLConnection connection = new URL(url).openConnection();
            // getContentLength is -1 when the server sends no length.
            long total = connection.getContentLength();
            // try-with-resources closes both streams before the cancel check and the rename below.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after a read returns, so a cancel waits for that read and the chunk
                    // just read is discarded.
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    // An unknown length of -1 is reported as total 0. With full 8192-byte reads, a
                    // 20000-byte file reports 8192, 16384 and then 20000.
                    listener.onDownloadProgress(url, verboseName, current, Math.max(total, 0));
                }
            }
            if (canceled) {
                // A cancelled download leaves neither a partial file nor a target.
                partial.delete();
                listener.onDownloadCancel(url, verboseName);
            } else if (partial.renameTo(target)) {
                listener.onDownloadSuccess(url, verboseName);
            } else {
                throw new IOException("cannot move " + partial + " to " + target);
            }
        } catch (IOException e) {
            // Every IOException, the rename one included, deletes the partial file; other
            // exceptions are not caught here.
            partial.delete();
            listener.onDownloadError(url, verboseName);
        }
    }
}
