/*
 * Declares the player's control overlay: per-address download state and progress, the download and
 * share controls, progress refresh, pausing, loading and mini-progress display, and release.
 * setMediaControllerInvoker and setMediaPlayerController attach the listener and the player
 * controller it works with.
 */
package unnamed;

/**
 * The player's control overlay, as its handler and the player drive it.
 */
public interface IMediaController {

    void updateDownloadState(String url, DownloadStatus state);

    void hideDownloadLayout();

    void showDownloadLayout();

    void hideShareButton();

    void showShareButton();

    void refreshProgress();

    void autoPause();

    void release();

    void setPauseFlag(boolean pauseFlag);

    void refreshProgressNow();

    void setMediaControllerInvoker(ControlListener invoker);

    void hide();

    void disableSeek();

    void resetDownloadState(String url);

    void onDownloadRunning(String url);

    void onFinish();

    void onDownloadCompleted(String url);

    void onDownloadIdle(String url);

    void setDownloadProgress(Integer progress);

    void resumePlayback();

    void setMediaPlayerController(MediaPlayerController controller);

    void showLoading();

    void hideLoading();

    void showMiniProgress();
}
