/*
 * Wraps VideoMediaController so the video page can speak in play terms, while each call forwards
 * to one or two of the controller's own steps. The play lifecycle calls map onto download states
 * keyed by url: start to running, success to completed, error to reset and cancel to idle. No
 * state is kept here.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.multimedia.player.mediacontroller.VideoMediaController;

/**
 * The video page's control overlay: VideoMediaController with the calls the page makes on it,
 * each one a step of the controller's own.
 */
public class MediaControllerView extends VideoMediaController {

    public MediaControllerView(Context context) {
        super(context);
    }

    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showControls() {
        setVisibility(View.VISIBLE);
        // Showing the controls also brings up the download layout, which disableControls hides
        // again.
        showDownloadLayout();
    }

    public void hideControls() {
        hide();
    }

    public void showPlayControls() {
        setVisibility(View.VISIBLE);
        hideLoading();
    }

    public void disableControls() {
        disableSeek();
        hideDownloadLayout();
    }

    public void resetControls() {
        hideLoading();
    }

    public void setVideoInfo(String url, VideoInfo info) {
        // A missing VideoInfo is reported as DownloadStatus.UNKNOWN, so the info is never
        // dereferenced when it is null.
        updateDownloadState(url, info == null ? DownloadStatus.UNKNOWN : info.status);
    }

    public void onPlayStart(String url) {
        onDownloadRunning(url);
    }

    public void onPlaySuccess(String url) {
        onDownloadCompleted(url);
    }

    public void onPlayError(String url) {
        resetDownloadState(url);
    }

    public void onPlayCancel(String url) {
        onDownloadIdle(url);
    }

    public void setProgress(Integer progress) {
        setDownloadProgress(progress);
    }

    public void showShare() {
        showShareButton();
    }

    public void hideShare() {
        hideShareButton();
    }
}
