/*
 * Plays one video: reads the video path, source and post details from the launch intent, asks
 * VideoPlayerViewModel to resolve the stream, and reacts to the view model's LiveData by building
 * a PlayerWrapper, giving it the URL and driving the MediaControllerView. Events from the
 * controller and the wrapper come back through onControlEvent and onPlayerEvent. These close the
 * screen, share, download, or update a PlaybackStats record whose times are offsets from its
 * createdTime. The player exists only after the player-type observer has fired, so the URL
 * observer and the lifecycle callbacks skip it while it is still null. Downloads pass a
 * storage-permission check before reaching the view model.
 */
package com.quadetec.multimedia.player;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.multimedia.R;

import java.util.List;

import unnamed.AccountManager;
import unnamed.ControlAction;
import unnamed.ControlEvent;
import unnamed.ControlListener;
import unnamed.LoadState;
import unnamed.LogUtil;
import unnamed.MediaControllerView;
import unnamed.NetworkMonitor;
import unnamed.PermissionHelper;
import unnamed.PlayState;
import unnamed.PlaybackStats;
import unnamed.PlayerEvent;
import unnamed.PlayerEventType;
import unnamed.PlayerStatsListener;
import unnamed.PlayerType;
import unnamed.PlayerWrapper;
import unnamed.RequestCodes;
import unnamed.ShareCallback;
import unnamed.ShareChannels;
import unnamed.ShareKit;
import unnamed.ShareStats;
import unnamed.ShareUserInfo;
import unnamed.StreamManager;
import unnamed.StreamUtils;
import unnamed.LocalizedStrings;
import unnamed.VideoInfo;

public class VideoPlayerActivity extends AppCompatActivity
  implements ControlListener, PlayerStatsListener, PermissionHelper.PermissionCallbacks {

  static {
    // Set in a static initializer so it is already on before any instance inflates vector
    // drawables from resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Stores each argument as an extra under the key that readIntent reads back. Note that videoUrl
   * goes to "video_path" and source goes to "play_source", while videoSource is the
   * "DEFAULT"/"YOUTUBE" selector.
   */
  public static void start(Activity context,
    String videoNick, String videoCover, String videoSource, String videoUrl, String postId, String postUid,
    String rootId,
    String rootUid, String source, String postHeader, String postUserNick) {

    Intent starter = new Intent(context, VideoPlayerActivity.class);
    Bundle b = new Bundle();

    b.putString("video_path", videoUrl);
    b.putString("video_source", videoSource);
    b.putString("video_nick", videoNick);
    b.putString("post_id", postId);
    b.putString("post_uid", postUid);
    b.putString("post_user_header", postHeader);
    b.putString("post_user_nick", postUserNick);
    b.putString("root_post_id", rootId);
    b.putString("root_post_uid", rootUid);
    b.putString("play_source", source);
    b.putString("video_cover", videoCover);

    starter.putExtras(b);
    context.startActivity(starter);
  }

  private MediaControllerView mediaController;
  private ViewGroup videoContainer;
  private SimpleDraweeView coverView;
  private NetworkMonitor networkMonitor;

  private VideoPlayerViewModel viewModel;
  private PlayerWrapper player;

  private String videoPath;
  private String videoSource;
  private String videoNick;
  private String coverUrl;

  private View errorView;
  private TextView errorTextView;

  /**
   * Set in onPause and cleared in onResume, then handed to the controller whenever a new URL is
   * applied, so the controller knows whether the screen was paused at that moment.
   */
  private boolean paused = false;
  /**
   * Created anew in readIntent before any observer or callback can read it; its time fields are
   * elapsedRealtime offsets from createdTime.
   */
  private PlaybackStats playbackStats;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run first, because playbackStats is built here and the type observer and the share
    // check at the end of this method both read it.
    readIntent(getIntent(), savedInstanceState);
    if (TextUtils.isEmpty(videoPath)) {
      finish();
    }

    setContentView(R.layout.video_player_layout);

    // Scoped to this activity, so the same view model and its LiveData survive a configuration
    // change, and the observers registered below are given the latest values again.
    viewModel = ViewModelProviders.of(this).get(VideoPlayerViewModel.class);
    mediaController = findViewById(R.id.video_media_controller_root_view);
    videoContainer = findViewById(R.id.video_view_root_view);
    coverView = findViewById(R.id.video_player_cover);
    errorTextView = findViewById(R.id.video_player_error_text);

    errorTextView.setText(
      LocalizedStrings.get(LocalizedStrings.Module.COMMON, "video_player_net_error"));

    errorView = findViewById(R.id.video_player_error_view);

    networkMonitor = new NetworkMonitor(this);

    // The wrapper is built here rather than directly in onCreate because the player type is known
    // only once loadVideo has resolved the source; each new type value creates a new wrapper.
    viewModel.getPlayerType().observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        onPlayerTypeChanged((PlayerType) o);
      }

      public void onPlayerTypeChanged(@Nullable PlayerType playerType) {
        if (playerType == null) {
          return;
        }

        // APOLLO plays a direct stream URL inside videoContainer, with the native controller
        // attached, and records its start time relative to createdTime.
        if (playerType == PlayerType.APOLLO) {
          playbackStats.playerState = 1;
          playbackStats.mStartTime =
            SystemClock.elapsedRealtime() - playbackStats.createdTime;

          player = new PlayerWrapper(VideoPlayerActivity.this, videoContainer, PlayerType.APOLLO);
          FrameLayout.LayoutParams playerParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

          videoContainer.addView(player.getView(), playerParams);
          player.setControlListener(VideoPlayerActivity.this);
          player.attachController(mediaController);

          // A YOUTUBE source that resolved to a direct stream still has its controls hidden; every
          // other source shows them, and DEFAULT also shows the play controls.
          if (TextUtils.equals(videoSource, "DEFAULT")) {
            mediaController.showPlayControls();
          }

          if (TextUtils.equals(videoSource, "YOUTUBE")) {
            mediaController.hideControls();
          } else {
            mediaController.showControls();
          }
        } else if (playerType == PlayerType.YOUTUBE) {
          // Nothing to set up for this player type.
        } else if (playerType == PlayerType.WEB) {

          // The cover is removed at once and the native controls are disabled; unlike the APOLLO
          // branch, no view is added to videoContainer here.
          clearCover();
          playbackStats.playerState = 3;

          mediaController.disableControls();

          player = new PlayerWrapper(VideoPlayerActivity.this, videoContainer, PlayerType.WEB);
          player.setControlListener(VideoPlayerActivity.this);
        }
      }
    });

    viewModel.getVideoUrl().observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        onVideoUrlChanged((String) o);
      }

      public void onVideoUrlChanged(@Nullable String videoUrl) {
        // URLs that arrive before a player exists are ignored. loadVideo posts playerType before
        // videoUrl from the same thread, so the type observer normally runs first.
        if (TextUtils.isEmpty(videoUrl) || player == null) {
          return;
        }

        mediaController.setPauseFlag(paused);
        player.setDataSource(videoUrl);

        mediaController.setVideoInfo(videoUrl,
          StreamManager.getInstance().getVideoInfo(videoUrl));

        LogUtil.d("wng_", "video url : " + videoUrl);

        // Controls stay hidden for live streams even after setVideoInfo has filled them in.
        if (StreamUtils.isLiveStream(videoUrl)) {
          mediaController.hideControls();
        }
      }
    });

    viewModel.getState().observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        onLoadStateChanged((LoadState) o);
      }

      public void onLoadStateChanged(@Nullable LoadState state) {

        // LOADING swaps the controls for a spinner. ERROR shows a tap-to-retry view that hides
        // itself and re-runs loadVideo with the same path and source. A null state matches no
        // branch and changes nothing.
        if (state == LoadState.LOADING) {

          mediaController.showLoading();
          mediaController.hideControls();
        } else if (state == LoadState.CONTENT) {
          mediaController.resetControls();
        } else if (state == LoadState.ERROR) {

          mediaController.resetControls();
          errorView.setVisibility(View.VISIBLE);
          errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              errorView.setVisibility(View.GONE);
              mediaController.showLoading();
              viewModel.loadVideo(videoPath, videoSource);
            }
          });
        }
      }
    });

    // Mirrors the view model's download states onto the controller, tagged with the URL the player
    // currently holds; these states come only from download callbacks.
    viewModel.getPlayState().observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        onPlayStateChanged((PlayState) o);
      }

      public void onPlayStateChanged(@Nullable PlayState state) {
        if (state == null) {
          return;
        }

        switch (state) {
          case START:
            mediaController.onPlayStart(player.getCurrentUrl());
            break;

          case ERROR:
            mediaController.onPlayError(player.getCurrentUrl());
            break;

          case SUCCESS:
            mediaController.onPlaySuccess(player.getCurrentUrl());
            break;

          case CANCELED:
            mediaController.onPlayCancel(player.getCurrentUrl());
            break;
        }
      }
    });

    viewModel.getProgress().observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        onProgressChanged((Integer) o);
      }

      public void onProgressChanged(@Nullable Integer progress) {
        // Receives the highest download percentage seen so far, which never drops within one
        // download.
        mediaController.setProgress(progress);
      }
    });

    if (TextUtils.isEmpty(coverUrl)) {
      coverView.setVisibility(View.GONE);
    } else {
      coverView.setImageURI(coverUrl);
    }

    mediaController.setMediaControllerInvoker(this);
    // Starts stream resolution; its results reach the observers registered above.
    viewModel.loadVideo(videoPath, videoSource);

    // Share is offered only when no root post id came in the intent.
    if (TextUtils.isEmpty(playbackStats.rootPostId)) {
      mediaController.showShare();
    } else {
      mediaController.hideShare();
    }

  }

  @Override
  protected void onPause() {
    super.onPause();

    paused = true;
    // The network monitor runs only while the screen is in the foreground and is re-enabled in
    // onResume.
    networkMonitor.disable();

    if (player != null) {
      player.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    paused = false;
    networkMonitor.enable();

    if (player != null) {
      player.onResume();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Records the total time since createdTime and closes the session with end code 2, which
    // differs from the 1 used when playback completes.
    playbackStats.totalDuration = SystemClock.elapsedRealtime() - playbackStats.createdTime;
    playbackStats.endSession(2);

    networkMonitor.onDestroy();

    if (player != null) {
      player.onDestroy();
    }
  }

  /**
   * Falls back to the saved state only when the intent carries no path, and then takes both path
   * and source from it. A missing source becomes "DEFAULT"; for example, a path with no source
   * yields "DEFAULT" and isYoutube 0.
   */
  private void readIntent(Intent intent, Bundle savedInstanceState) {

    playbackStats = new PlaybackStats();

    videoPath = intent.getStringExtra("video_path");
    videoSource = intent.getStringExtra("video_source");
    coverUrl = intent.getStringExtra("video_cover");
    videoNick = intent.getStringExtra("video_nick");

    if (TextUtils.isEmpty(videoPath) && savedInstanceState != null) {
      videoPath = savedInstanceState.getString("video_path");
      videoSource = savedInstanceState.getString("video_source");
    }

    if (TextUtils.isEmpty(videoSource)) {
      videoSource = "DEFAULT";
    }

    playbackStats.postUid = getIntent().getStringExtra("post_uid");
    playbackStats.rootPostUid = getIntent().getStringExtra("root_post_uid");
    playbackStats.postId = getIntent().getStringExtra("post_id");
    playbackStats.rootPostId = getIntent().getStringExtra("root_post_id");
    playbackStats.playSource = getIntent().getStringExtra("play_source");
    playbackStats.postUserHeader = getIntent().getStringExtra("post_user_header");
    playbackStats.postUserNick = getIntent().getStringExtra("post_user_nick");

    playbackStats.videoPath = videoPath;
    playbackStats.isYoutube = TextUtils.equals(videoSource, "YOUTUBE") ? 1 : 0;
  }

  @Override
  public void onControlEvent(ControlEvent event) {

    if (event == null) {
      return;
    }

    if (event.action == ControlAction.CLOSE) {
      finish();
    } else if (event.action == ControlAction.NETWORK_RETRY) {
      networkMonitor.retry();
    } else if (event.action == ControlAction.PROGRESS) {
      // Progress and buffered values are kept as running maxima, so seeking backwards never lowers
      // them; for example, 40 followed by 25 keeps 40.
      playbackStats.maxProgress = Math.max(playbackStats.maxProgress, event.arg1);
      playbackStats.maxBuffered = Math.max(playbackStats.maxBuffered, event.arg2);
    } else if (event.action == ControlAction.DOWNLOAD) {
      downloadWithPermission();
    } else if (event.action == ControlAction.REFRESH) {
      // REFRESH re-hides the controls for YOUTUBE sources and, for DEFAULT, reloads the stream
      // info for the URL the player holds; other sources are left unchanged.
      if (TextUtils.equals(videoSource, "YOUTUBE")) {
        mediaController.hideControls();
      } else if (TextUtils.equals(videoSource, "DEFAULT")) {
        String preparedUrl = player.getCurrentUrl();
        VideoInfo info = StreamManager.getInstance().getVideoInfo(preparedUrl);
        mediaController.setVideoInfo(preparedUrl, info);
      }
    } else if (event.action == ControlAction.SHARE) {
      share();
    }
  }

  /**
   * Sends the video through the WHATS_APP channel, using videoPath as both the video URL and the
   * share URL. The stats id prefers postId and falls back to rootPostId when postId is empty.
   */
  private void share() {
    ShareModel model = new ShareModel();
    model.setShareType(1);
    model.setCoverUrl(coverUrl);
    model.setVideoUrl(videoPath);
    model.setShareUrl(videoPath);
    model.setTitle(videoNick);

    new ShareKit.ShareBuilder()
      .setUserId(AccountManager.getInstance().getUserId())
      .setContext(this)
      .setChannel(ShareChannels.Channel.WHATS_APP)
      .setModel(model)
      .setStats(
        new ShareStats(1, TextUtils.isEmpty(playbackStats.postId) ? playbackStats.rootPostId :
          playbackStats.postId))
      .setCallback(new ShareCallback(1, playbackStats.postUserNick))
      .setUserInfo(new ShareUserInfo(playbackStats.postUserHeader, playbackStats.postUserNick,
        null))
      .build().share();
  }

  private void downloadVideo() {
    // Uses the URL the player actually holds, which after YouTube resolution may differ from
    // videoPath. Nothing happens if it is empty, and the file name is "@" followed by the nick.
    String preparedUrl = player.getCurrentUrl();
    if (TextUtils.isEmpty(preparedUrl)) {
      return;
    }

    viewModel.startDownload(preparedUrl, "@" + videoNick);
  }

  private void downloadWithPermission() {

    // Downloads straight away if storage write is already granted; otherwise the request's result
    // comes back through onPermissionGranted or onPermissionDenied under STORAGE_PERMISSION.
    if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      downloadVideo();
    } else {
      PermissionHelper.requestPermission(this, LocalizedStrings
          .get(LocalizedStrings.Module.COMMON, "sd_write_permission"),
        RequestCodes.STORAGE_PERMISSION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  }

  @Override
  public void onPlayerEvent(PlayerEvent event) {

    if (event == null) {
      return;
    }

    if (event.action == PlayerEventType.FIRST_FRAME) {
      clearCover();
      // The first frame also removes the cover, so the cover image stays until real video appears.
      playbackStats.firstFrameTime =
        SystemClock.elapsedRealtime() - playbackStats.createdTime;
    } else if (event.action == PlayerEventType.PAUSE) {
      playbackStats.pauseCount += 1;
      playbackStats.pauseStartTime = SystemClock.elapsedRealtime();
    } else if (event.action == PlayerEventType.RESUME) {
      // Pause time accumulates from the last PAUSE to each RESUME; for example, PAUSE at 5,000 ms
      // and RESUME at 7,500 ms adds 2,500 ms. A RESUME before any pause adds nothing.
      if (playbackStats.pauseStartTime != 0) {
        playbackStats.totalPauseTime += SystemClock.elapsedRealtime() - playbackStats.pauseStartTime;
      }
    } else if (event.action == PlayerEventType.PREPARED) {
      playbackStats.preparedTime =
        SystemClock.elapsedRealtime() - playbackStats.createdTime;
      playbackStats.readyTime =
        SystemClock.elapsedRealtime() - playbackStats.createdTime;
    } else if (event.action == PlayerEventType.COMPLETE) {
      playbackStats.totalDuration =
        SystemClock.elapsedRealtime() - playbackStats.createdTime;
      // Completion closes the session with code 1 and reports it; onDestroy later calls endSession
      // again with code 2.
      playbackStats.endSession(1);
      playbackStats.report();
    } else if (event.action == PlayerEventType.ERROR) {
      playbackStats.errorCount += 1;
    } else if (event.action == PlayerEventType.CLOSE) {
      finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
    @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionHelper is given this activity as the callbacks target for the result.
    PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
    if (requestCode == RequestCodes.STORAGE_PERMISSION) {
      downloadVideo();
    }
  }

  @Override
  public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
    if (requestCode == RequestCodes.STORAGE_PERMISSION) {
      Toast.makeText(this, LocalizedStrings
          .get(LocalizedStrings.Module.COMMON, "common_permissions_denied"),
        Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Called on the first rendered frame and when switching to the web player; it clears the image
   * URI as well as hiding the view.
   */
  private void clearCover() {
    coverView.setImageURI("");
    coverView.setVisibility(View.GONE);
  }
}
