/*
 * A video player overlay inflates its controls and forwards user actions either to a
 * MediaPlayerController (play, pause, mute, seek) or to a ControlListener as ControlEvent objects
 * (close, rotate, download, share, touch, progress). A ControllerHandler drives two timed loops. A
 * self-rescheduling 200 ms progress refresh maps position and buffering onto seek and mini bars
 * scaled 0 to 1000. A 3000 ms auto-hide swaps the full control bar for the mini progress bar. The
 * player controller must be set and a positive duration observed during a refresh before play,
 * toggling and seeking take effect.
 */
package com.quadetec.multimedia.player.mediacontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadetec.multimedia.R;
import com.quadetec.multimedia.widget.CircleDownloadProgressBar;

import java.lang.ref.WeakReference;

import unnamed.ControlEvent;
import unnamed.ControlAction;
import unnamed.DownloadStatus;
import unnamed.DrawableHelper;
import unnamed.EventTracker;
import unnamed.IMediaController;
import unnamed.ControlListener;
import unnamed.MediaPlayerController;
import unnamed.TimeFormatter;
import unnamed.TrackEvents;
import unnamed.VideoDownloadChecker;

/**
 * Both seek bar and mini progress bar use a fixed 0..1000 scale, so positions are converted as
 * 1000 * position / duration and back as duration * progress / 1000.
 */
public class VideoMediaController extends FrameLayout implements IMediaController, SeekBar.OnSeekBarChangeListener {
    //播放按钮
    private ImageView playButton;
    //旋转屏幕按钮
    private AppCompatImageView rotateButton;
    //静音按钮
    private AppCompatImageView muteButton;
    //下载按钮
    private AppCompatImageView downloadButton;
    //分享按钮
    private AppCompatImageView shareButton;
    //圆形进度条
    private CircleDownloadProgressBar downloadProgressBar;
    //下载圆形进度条布局
    private RelativeLayout downloadLayout;
    //开始进度
    private TextView startTimeView;
    //结束进度
    private TextView endTimeView;
    //主控制栏
    private View controllerBar;
    //底部小型进度条
    private ProgressBar miniProgressBar;
    //loading控件
    private View loadingView;
    //seekbar控件
    private SeekBar seekBar;
    //后退按钮控件
    private View backButton;
    //视频总时长
    private int mDuration;

    //媒体控制器接口
    private ControlListener mediaControllerInvoker;
    //媒体的控制器
    private MediaPlayerController mediaPlayerController;

    /**
     * Set true by a user pause and false by play; autoPause and resumePlayback act only while it
     * is false, so a video the user paused is not restarted by resumePlayback.
     */
    private boolean pauseFlag = false;
    /**
     * True while the seek thumb is held; updateProgress skips its update then so the refresh loop
     * does not fight the user's drag.
     */
    private boolean mDragging = false;

    /**
     * Local mute state, starting unmuted; each mute click flips it and pushes it to the player.
     */
    private boolean muted = false;

    /**
     * Created in initView, so every constructor has it before any timer call is made.
     */
    private ControllerHandler messageHandler;

    public VideoMediaController(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public VideoMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Looks up every child view, wires the click listeners, sets both bar maximums to 1000 and
     * attaches the root touch listener; all later methods assume these fields are non-null.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.video_player_controller, this, true);

        playButton = findViewById(R.id.video_play_btn);
        rotateButton = findViewById(R.id.video_rotate_btn);
        muteButton = findViewById(R.id.video_player_mute_btn);
        downloadButton = findViewById(R.id.video_player_download_btn);
        shareButton = findViewById(R.id.video_player_share_btn);
        downloadProgressBar = findViewById(R.id.video_player_download_progress_btn);
        downloadLayout = findViewById(R.id.video_player_download_rl);
        startTimeView = findViewById(R.id.video_player_start_time);
        endTimeView = findViewById(R.id.video_player_end_time);
        controllerBar = findViewById(R.id.video_media_controller_bar);
        miniProgressBar = findViewById(R.id.video_player_mini_progress_bar);
        View rootView = findViewById(R.id.video_media_controller_root_view);
        seekBar = findViewById(R.id.video_player_seek_bar);
        backButton = findViewById(R.id.common_back_btn);
        // Close, rotate, download and share only emit ControlEvent objects to the listener and do
        // nothing when no listener is set.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControllerInvoker == null)
                    return;
                mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.CLOSE));
            }
        });

        // Chooses by the player's live isPlaying state rather than pauseFlag, so the button stays
        // correct after playback stopped for other reasons.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayerController == null)
                    return;
                if (mediaPlayerController.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });

        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayerController == null)
                    return;
                muted = !muted;
                mediaPlayerController.setMute(muted);
                muteButton.setImageResource(muted ? R.drawable.common_mute_btn : R.drawable.common_voice_btn);
            }
        });

        // The event is sent first, then the icon is picked from the configuration read at that
        // moment; an orientation that is neither landscape nor portrait leaves the icon unchanged.
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControllerInvoker == null)
                    return;
                mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.ROTATE));
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rotateButton.setImageResource(R.drawable.video_land_rotate);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotateButton.setImageResource(R.drawable.video_portrait_rotate);
                }
            }
        });

        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControllerInvoker == null) {
                    return;
                }
                // The download click is recorded with the tracker before the event goes to the
                // listener.
                EventTracker.track(TrackEvents.VIDEO_DOWNLOAD_CLICK);
                mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.DOWNLOAD));
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControllerInvoker == null)
                    return;
                mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.SHARE));
            }
        });

        messageHandler = new ControllerHandler(this);
        seekBar.setMax(1000);
        miniProgressBar.setMax(1000);
        loadingView = findViewById(R.id.player_loading);
        seekBar.setOnSeekBarChangeListener(this);

        // Only ACTION_DOWN toggles the controls, and returning false leaves the touch unconsumed
        // for other views.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onTouchRoot();
                }
                return false;
            }
        });
    }

    private void onTouchRoot() {
        toggleControls();
    }

    /**
     * Shows or hides the full control bar, swapping it with the mini progress bar, and does
     * nothing until a player is set and a positive duration has been read.
     */
    public void toggleControls() {
        if (mediaPlayerController == null || mDuration <= 0)
            return;

        if (mediaControllerInvoker != null) {
            mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.TOUCH));
        }

        // The play button stays hidden while the loading view is showing, so the two never
        // overlap.
        if (loadingView.getVisibility() == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
        // Removing before sending keeps a single refresh chain running instead of stacking
        // duplicates.
        messageHandler.removeMessages(ControllerHandler.MSG_REFRESH_PROGRESS);
        messageHandler.sendEmptyMessage(ControllerHandler.MSG_REFRESH_PROGRESS);

        if (controllerBar.getVisibility() == View.VISIBLE) {
            controllerBar.setVisibility(View.GONE);
            miniProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Any pending auto-hide is cleared before a new 3000 ms one is posted, so the bar
            // always gets the full time after each reveal.
            messageHandler.removeMessages(ControllerHandler.MSG_AUTO_HIDE);
            controllerBar.setVisibility(View.VISIBLE);
            miniProgressBar.setVisibility(View.GONE);
            messageHandler.sendEmptyMessageDelayed(ControllerHandler.MSG_AUTO_HIDE, 3000);
        }
    }

    /**
     * Nothing here makes downloadLayout visible; that is left to showDownloadLayout, while a
     * non-downloadable URL hides the layout, progress ring and button together.
     */
    @Override
    public void updateDownloadState(String url, DownloadStatus state) {
        boolean downloadFlag = VideoDownloadChecker.isDownloadable(url);
        if (downloadFlag) {
            switch (state) {
                case UNKNOWN:
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setSelected(false);
                    downloadButton.setEnabled(true);
                    break;
                case IDLE:
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setSelected(false);
                    downloadButton.setEnabled(true);
                    break;
                // PENDING and RUNNING show the ring and disable the button but keep its selected
                // state from earlier calls.
                case PENDING:
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false);
                    break;
                case RUNNING:
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false);
                    break;
                case PROCESSING:
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false);
                    downloadButton.setEnabled(true);
                    break;
                // Selected marks a finished download; only this case sets it true.
                case COMPLETED:
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setSelected(true);
                    downloadButton.setEnabled(true);
                    break;
                default:
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setSelected(false);
                    downloadButton.setEnabled(true);
                    break;
            }
        } else {
            downloadLayout.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDownloadLayout() {
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadLayout() {
        downloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareButton() {
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reposts itself 200 ms ahead before updating, so the handler calls it again and again until
     * release or a drag start removes the message; the loop keeps going while paused, and only the
     * update is skipped.
     */
    @Override
    public void refreshProgress() {
        messageHandler.removeMessages(ControllerHandler.MSG_REFRESH_PROGRESS);
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.MSG_REFRESH_PROGRESS, 200);
        updateProgress(mediaPlayerController.getCurrentPosition());
    }

    /**
     * Converts the position to the 0..1000 scale, for example 30000 ms of 120000 ms gives 1000 *
     * 30000 / 120000 = 250 on both bars.
     */
    private void updateProgress(int currentPosition) {
        // This is the only place mDuration is read from the player, so duration stays 0 until a
        // refresh runs while playing.
        if (mediaPlayerController == null || mDragging || !mediaPlayerController.isPlaying())
            return;
        mDuration = mediaPlayerController.getDuration();
        if (mDuration > 0) {
            // The long multiplier keeps 1000 * position from overflowing int on long media.
            long pos = 1000L * currentPosition / mDuration;
            seekBar.setProgress((int) pos);
            miniProgressBar.setProgress((int) pos);
        }
        int percent = mediaPlayerController.getBufferPercentage();
        // A buffer of 98% or more is rounded up to full; the percent times 10 fits the 0..1000
        // scale, e.g. 50% becomes 500 and 98% becomes 1000.
        if (percent >= 98)
            percent = 100;
        int secondaryProgress = percent * 10;
        seekBar.setSecondaryProgress(secondaryProgress);

        if (mediaControllerInvoker != null) {
            mediaControllerInvoker.onControlEvent(new ControlEvent(ControlAction.PROGRESS, currentPosition, mDuration));
        }
        if (endTimeView != null) {
            endTimeView.setText(formatTime(mDuration));
        }
        if (startTimeView != null) {
            startTimeView.setText(formatTime(currentPosition));
        }
    }

    /**
     * Requires a positive mDuration, so play does nothing before updateProgress has once read the
     * duration.
     */
    public void play() {
        if (mediaPlayerController == null || mDuration <= 0) {
            return;
        }

        // Restarts the refresh chain at once so the bars move as soon as playback resumes.
        messageHandler.removeMessages(ControllerHandler.MSG_REFRESH_PROGRESS);
        messageHandler.sendEmptyMessage(ControllerHandler.MSG_REFRESH_PROGRESS);

        this.pauseFlag = false;
        mediaPlayerController.start();
        playButton.setImageResource(R.drawable.video_pause_btn);
        messageHandler.removeMessages(ControllerHandler.MSG_AUTO_HIDE);
        // The bar hides itself 3000 ms after play unless something removes this message first.
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.MSG_AUTO_HIDE, 3000);
    }

    public void pause() {
        if (mediaPlayerController == null) {
            return;
        }
        this.pauseFlag = true;
        mediaPlayerController.pause();
        playButton.setImageResource(R.drawable.video_play_btn);
        // Only the auto-hide is cancelled, so the bar stays visible while paused; the refresh loop
        // keeps posting.
        messageHandler.removeMessages(ControllerHandler.MSG_AUTO_HIDE);
    }

    //触发暂停视频
    @Override
    public void autoPause() {
        if (mediaPlayerController == null) {
            return;
        }
        // Pauses only when the user has not already paused, and leaves pauseFlag false so
        // resumePlayback can restart it later.
        if (!pauseFlag) {
            if (mediaPlayerController.pause()) {
                playButton.setImageResource(R.drawable.video_play_btn);
            }
        }
    }

    /**
     * Clears every pending message, which ends both the refresh loop and the auto-hide.
     */
    @Override
    public void release() {
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置行为标记
     */
    @Override
    public void setPauseFlag(boolean pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    @Override
    public void refreshProgressNow() {
        // Updates once without rescheduling; with no player it passes 0, which updateProgress then
        // ignores.
        updateProgress(mediaPlayerController == null ? 0 : mediaPlayerController.getCurrentPosition());
    }

    @Override
    public void setMediaControllerInvoker(ControlListener invoker) {
        this.mediaControllerInvoker = invoker;
    }

    /**
     * 隐藏组件
     */
    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Removing this view as the seek listener means drags no longer seek or update the time text.
     */
    @Override
    public void disableSeek() {
        seekBar.setThumb(DrawableHelper.getDrawable(seekBar.getResources(), R.drawable.video_track_thumb_tran));
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setEnabled(false);
    }

    @Override
    public void resetDownloadState(String url) {
        updateDownloadState(url, DownloadStatus.UNKNOWN);
    }

    @Override
    public void onDownloadRunning(String url) {
        updateDownloadState(url, DownloadStatus.RUNNING);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDownloadCompleted(String url) {
        EventTracker.track(TrackEvents.VIDEO_DOWNLOAD_COMPLETED);
        updateDownloadState(url, DownloadStatus.COMPLETED);
    }

    @Override
    public void onDownloadIdle(String url) {
        updateDownloadState(url, DownloadStatus.IDLE);
    }

    /**
     * A null value is ignored rather than unboxed.
     */
    @Override
    public void setDownloadProgress(Integer integer) {
        if (integer == null)
            return;
        downloadProgressBar.setProgress(integer);
    }

    @Override
    public void resumePlayback() {
        if (mediaPlayerController == null) {
            return;
        }
        // The icon and refresh restart only happen when the player reports that start succeeded.
        if (!pauseFlag) {
            if (mediaPlayerController.start()) {
                playButton.setImageResource(R.drawable.video_pause_btn);
                messageHandler.removeMessages(ControllerHandler.MSG_REFRESH_PROGRESS);
                messageHandler.sendEmptyMessage(ControllerHandler.MSG_REFRESH_PROGRESS);
            }
        }
    }

    private String formatTime(long millis) {
        return TimeFormatter.formatDuration(millis);
    }

    @Override
    public void setMediaPlayerController(MediaPlayerController controller) {
        this.mediaPlayerController = controller;
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        loadingView.setVisibility(GONE);
        // The play button comes back only if the full bar is showing, matching the state that
        // toggleControls would give it.
        if (controllerBar.getVisibility() == VISIBLE) {
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示底部小的进度条
     */
    @Override
    public void showMiniProgress() {
        // Reached from the auto-hide message; it leaves only the thin progress bar on screen.
        playButton.setVisibility(GONE);
        controllerBar.setVisibility(GONE);
        miniProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Only user drags are handled: the thumb position maps back to a time for the label, e.g.
     * progress 250 of duration 120000 gives 120000 * 250 / 1000 = 30000 ms and mini progress 250
     * again.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls from updateProgress also reach this method and are
        // dropped here.
        if (!fromUser)
            return;
        if (mDuration <= 0)
            return;
        long pos = (long) mDuration * progress / 1000L;
        String timeStamp = formatTime(pos);
        startTimeView.setText(timeStamp);
        long miniPro = (1000L * pos) / mDuration;
        miniProgressBar.setProgress((int) miniPro);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both timers stop during a drag so the bar neither hides nor has its thumb moved under
        // the finger.
        mDragging = true;
        messageHandler.removeMessages(ControllerHandler.MSG_AUTO_HIDE);
        messageHandler.removeMessages(ControllerHandler.MSG_REFRESH_PROGRESS);
    }

    /**
     * Seeks to the released position, updates the mini bar and label, then resumes; play removes
     * and reposts the refresh and auto-hide messages it finds queued.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        // mDragging is cleared before this check so a stopped drag never leaves refresh updates
        // blocked.
        if (mediaPlayerController == null || mDuration <= 0)
            return;
        // Same 0..1000 mapping as onProgressChanged; the result is a millisecond position cast to
        // int for seekTo.
        long newPos = (long) mDuration * seekBar.getProgress() / 1000L;
        mediaPlayerController.seekTo((int) newPos);

        long miniPro = (1000L * newPos) / mDuration;
        miniProgressBar.setProgress((int) miniPro);

        String timeStamp = formatTime(newPos);
        startTimeView.setText(timeStamp);
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.MSG_REFRESH_PROGRESS, 200);
        messageHandler.sendEmptyMessageDelayed(ControllerHandler.MSG_AUTO_HIDE, 3000);
        // Releasing the thumb always resumes playback, even if it was paused before the drag.
        play();
    }

    /**
     * Static, with only a weak reference to the controller, so queued delayed messages do not keep
     * the view alive; messages whose controller has been collected are dropped.
     */
    static class ControllerHandler extends Handler {
        //刷新进度
        public static final int MSG_REFRESH_PROGRESS = 4;
        //自动隐藏
        public static final int MSG_AUTO_HIDE = 3;
        //显示loading
        public static final int MSG_SHOW_LOADING = 1;
        //隐藏loading
        public static final int MSG_HIDE_LOADING = 2;

        private final WeakReference<IMediaController> controllerRef;

        /**
         * The default Handler constructor binds to the looper of the constructing thread, so every
         * callback runs on the thread that built the view.
         */
        public ControllerHandler(IMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            IMediaController controller = controllerRef.get();
            if (controller == null)
                return;
            // The what codes are routed to the interface methods; codes outside these four are
            // ignored.
            switch (msg.what) {
                case MSG_AUTO_HIDE:
                    controller.showMiniProgress();
                    break;
                case MSG_REFRESH_PROGRESS:
                    controller.refreshProgress();
                    break;
                case MSG_SHOW_LOADING:
                    controller.showLoading();
                    break;
                case MSG_HIDE_LOADING:
                    controller.hideLoading();
                    break;
                default:
                    break;
            }
        }
    }


}
