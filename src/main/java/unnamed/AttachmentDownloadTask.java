/*
 * Moves one attachment through an upload on the UploadManager singleton and reports to a
 * DownloadListener. start() completes at once when the attachment already has a URL. Otherwise it
 * registers as an UploadManager listener and starts an upload: with the existing cache path, or
 * without one by passing the file checksum and type and keeping the returned string as the cache
 * path. Callbacks are matched to this task by that cache path. Success stores the returned URL and
 * error marks failure, and both unregister the listener; close() drops the listener and
 * unregisters.
 */
package unnamed;

import android.text.TextUtils;

public class AttachmentDownloadTask implements UploadManager.UploadManagerListener {

    /**
     * Set to 1 when an upload begins, 2 on completion and 3 on error; only 0 lets start() proceed,
     * so start() runs its body at most once.
     */
    private int state = 0;

    private String attachmentId;
    private String type;
    private boolean preload;
    private String cachePath;
    private String filePath;
    private String url;

    /**
     * Once true, onProgress no longer fires onThresholdReached; an accepted cache-path upload sets
     * it true in start(), so that path never fires the threshold callback.
     */
    private boolean progressReported;

    public interface DownloadListener {
        void onProgressUpdate(String attachmentId, float progress);
        void onThresholdReached(String attachmentId);

        void onCompleted(String attachmentId);

        void onFailed(String attachmentId);
    }

    private DownloadListener listener;

    public AttachmentDownloadTask(Attachment attachment, String type,
                                  boolean preload, DownloadListener listener) {
        this.attachmentId = attachment.getUrlHash();
        this.type = type;
        this.preload = preload;
        this.cachePath = attachment.getCachePath();
        this.filePath = attachment.getFilePath();
        this.url = attachment.getUrl();
        this.listener = listener;
        this.progressReported = false;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getUrl() {
        return url;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public boolean isPreload() {
        return preload;
    }

    public void start() {
        if (state != 0) {
            return;
        }

        // A non-empty URL means nothing needs uploading, so the task completes synchronously
        // without registering with UploadManager.
        if (!TextUtils.isEmpty(url)) {
            state = 2;

            if (listener != null) {
                listener.onCompleted(attachmentId);
            }
        } else {
            state = 1;

            // Registered before the upload starts; onSuccess, onError or close removes it again.
            UploadManager.getInstance().addListener(this);

            if (!TextUtils.isEmpty(cachePath)) {
                // The returned string is treated as an error message, and empty means the upload
                // was accepted.
                String error = UploadManager.getInstance()
                        .uploadFile(cachePath, filePath, null, null);
                if (TextUtils.isEmpty(error)) {
                    progressReported = true;
                } else {
                    if (listener != null) {
                        listener.onFailed(attachmentId);
                    }
                }
            } else {
                // Without a cache path, the checksum and type are passed, and the returned string
                // becomes cachePath, which the callbacks compare against; an empty result means no
                // upload started.
                String checksum = FileHelper.checksum(filePath);
                cachePath = UploadManager.getInstance().uploadFile(null,
                        filePath, checksum, type);
                if (!TextUtils.isEmpty(cachePath)) {
                    progressReported = false;
                } else {
                    if (listener != null) {
                        listener.onFailed(attachmentId);
                    }
                }
            }
        }
    }

    public void close() {
        listener = null;
        UploadManager.getInstance().removeListener(this);
    }

    @Override
    public void onProgress(String cachePath, float progress) {
        // Every registered task hears every upload on the shared manager, so callbacks whose cache
        // path differs from this task's are ignored.
        if (TextUtils.equals(cachePath, this.cachePath)) {
            // Fires once, on the first progress value above 1.0; for updates 0.5, 1.2, 1.5 it
            // fires only at 1.2.
            if (!progressReported && progress > 1.0f) {
                progressReported = true;
                if (listener != null) {
                    listener.onThresholdReached(attachmentId);
                }
            }
            // Preload tasks still get the threshold callback but no per-update progress.
            if (!preload) {
                if (listener != null) {
                    listener.onProgressUpdate(attachmentId, progress);
                }
            }
        }
    }

    @Override
    public void onSuccess(String cachePath, String url) {
        if (TextUtils.equals(cachePath, this.cachePath)) {
            // Unregisters before notifying, so no further upload callbacks reach this task.
            UploadManager.getInstance().removeListener(this);
            this.url = url;
            state = 2;
            if (listener != null) {
                listener.onCompleted(attachmentId);
            }
        }
    }

    @Override
    public void onError(String cachePath) {
        if (TextUtils.equals(cachePath, this.cachePath)) {
            UploadManager.getInstance().removeListener(this);
            state = 3;
            if (listener != null) {
                listener.onFailed(attachmentId);
            }
        }
    }
}
