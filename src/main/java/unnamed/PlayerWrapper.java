/*
 * Puts either an Android MediaPlayer or a WebView behind the MediaPlayerController interface that
 * a MediaControllerView drives. For the native player, the constructor registers this object as
 * every MediaPlayer listener and as the PlayerView's surface callback. setDataSource prepares the
 * source asynchronously. onPrepared then sets prepared, which gates every control call, and starts
 * playback through the controller when one is attached. onDestroy must come last, because it
 * releases the player.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.media.mediasdk.player.PlayerView;

import java.io.IOException;

/**
 * One player behind the video page: the native MediaPlayer drawing into a PlayerView (APOLLO), or a
 * WebView that adds itself to the container (WEB). Playback events go to the control listener when
 * it is also a PlayerStatsListener.
 */
public class PlayerWrapper implements MediaPlayerController, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback {

    private final PlayerType type;
    /**
     * Holds either the WebView or the PlayerView; this class only adds the WebView to the
     * container, so the caller places the PlayerView.
     */
    private final View view;
    /**
     * Null for WEB and after onDestroy; the control methods check for that.
     */
    private MediaPlayer mediaPlayer;
    private MediaControllerView controller;
    private PlayerStatsListener statsListener;
    private String currentUrl;
    /**
     * True only from onPrepared until the next setDataSource or error; MediaPlayer throws
     * IllegalStateException on most calls before it is prepared, so this flag guards them.
     */
    private boolean prepared;
    /**
     * Set by pause, so that the next start reports RESUME; the first start after preparing reports
     * nothing.
     */
    private boolean pausedByCall;
    private int bufferPercent;

    public PlayerWrapper(Context context, ViewGroup container, PlayerType type) {
        this.type = type;
        if (type == PlayerType.WEB) {
            WebView webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            view = webView;
        } else {
            PlayerView playerView = new PlayerView(context);
            // The display is attached in surfaceCreated and not here, because the surface doesn't
            // exist until then.
            playerView.getHolder().addCallback(this);
            view = playerView;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    public View getView() {
        return view;
    }

    public void setControlListener(ControlListener listener) {
        // A listener that isn't also a PlayerStatsListener clears stats reporting rather than
        // keeping an earlier listener.
        statsListener = listener instanceof PlayerStatsListener ? (PlayerStatsListener) listener : null;
    }

    public void attachController(MediaControllerView controller) {
        this.controller = controller;
        controller.setMediaPlayerController(this);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setDataSource(String url) {
        currentUrl = url;
        // For WEB the URL is loaded as a page and prepared stays false, so the MediaPlayer control
        // calls all return false or 0.
        if (type == PlayerType.WEB) {
            ((WebView) view).loadUrl(url);
            return;
        }
        prepared = false;
        // reset returns the player to the idle state, which setDataSource requires once a source
        // has already been set.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            if (controller != null) {
                controller.showLoading();
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad URL or player state goes through onError, so the caller sees the same ERROR
            // event and hidden loading view as for a failure during playback.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void onPause() {
        if (controller != null) {
            // With a controller, pause and resume go through it so that its state stays in step;
            // the WebView's own pause and resume are only used without one.
            controller.autoPause();
        } else if (type == PlayerType.WEB) {
            ((WebView) view).onPause();
        }
    }

    public void onResume() {
        if (controller != null) {
            controller.resumePlayback();
        } else if (type == PlayerType.WEB) {
            ((WebView) view).onResume();
        }
    }

    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled, so that later control calls find no player instead of a released one.
            mediaPlayer = null;
        }
        if (type == PlayerType.WEB) {
            ((WebView) view).destroy();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public boolean start() {
        if (!prepared || mediaPlayer == null || mediaPlayer.isPlaying()) {
            return false;
        }
        mediaPlayer.start();
        if (pausedByCall) {
            pausedByCall = false;
            // Only a start after this wrapper's own pause counts as a resume; a start after
            // completion or the first start does not.
            report(PlayerEventType.RESUME);
        }
        return true;
    }

    @Override
    public boolean pause() {
        if (!isPlaying()) {
            return false;
        }
        mediaPlayer.pause();
        pausedByCall = true;
        report(PlayerEventType.PAUSE);
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void seekTo(int positionMs) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    @Override
    public int getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared is set before the report and the start, so that start passes its guard whether
        // it is called from here or by the controller.
        prepared = true;
        report(PlayerEventType.PREPARED);
        if (controller != null) {
            controller.hideLoading();
            controller.resumePlayback();
        } else {
            start();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            report(PlayerEventType.FIRST_FRAME);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && controller != null) {
            controller.showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && controller != null) {
            controller.hideLoading();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (controller != null) {
            controller.pause();
        }
        report(PlayerEventType.COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // After an error the player needs a reset before reuse, so prepared stays false until
        // setDataSource prepares a source again.
        prepared = false;
        if (controller != null) {
            controller.hideLoading();
        }
        report(PlayerEventType.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The display is dropped when the surface goes away; surfaceCreated sets it again when
            // a new surface exists.
            mediaPlayer.setDisplay(null);
        }
    }

    private void report(PlayerEventType action) {
        if (statsListener != null) {
            // Nothing is built when no listener is set.
            statsListener.onPlayerEvent(new PlayerEvent(action));
        }
    }
}
