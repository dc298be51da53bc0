/*
 * All four hooks are empty defaults, so a subclass overrides only the ones it needs and the rest
 * do nothing.
 */
package unnamed;

/**
 * Hears about one file upload: its start and end (the avatar screen), and the url it got or its
 * failure (UploadManager). Each caller overrides the steps it cares about.
 */
public abstract class UploadCallback {

    public void onStart(String path) {
    }

    public void onFinish() {
    }

    public void onUploadSuccess(String url) {
    }

    public void onUploadFailed() {
    }
}
