/*
 * Turns a video path and source into a player type and a playable URL, and exposes these, together
 * with the load state, download state and progress, as LiveData for VideoPlayerActivity. A DEFAULT
 * source is passed straight through. A YOUTUBE source is looked up asynchronously, and either a
 * stream is picked through three itag tiers or the watch page is sent to the web player. Every
 * value is set with postValue, so results from background callbacks reach observers on the main
 * thread.
 */
package com.quadetec.multimedia.player;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.Downloader;
import unnamed.LoadState;
import unnamed.PlayState;
import unnamed.PlayerType;
import unnamed.StreamManager;
import unnamed.YoutubeLoader;
import unnamed.YoutubeResult;
import unnamed.YoutubeStream;
import unnamed.YoutubeUrlParser;

public class VideoPlayerViewModel extends AndroidViewModel implements Downloader.Listener {

  public static final String[] tertiaryItags = new String[] {
    "22",
    "84"
  };

  /**
   * loadVideo tries preferredItags first, then secondaryItags, then tertiaryItags.
   */
  public static final String[] preferredItags = new String[] {
    "18",
    "82",
    "83"
  };

  public static final String[] secondaryItags = new String[] {
    "17",
    "36"
  };

  private MutableLiveData<PlayerType> playerType = new MediatorLiveData<>();
  private MutableLiveData<String> videoUrl = new MediatorLiveData<>();
  private MutableLiveData<LoadState> state = new MediatorLiveData<>();
  private MutableLiveData<PlayState> playState = new MediatorLiveData<>();
  private MutableLiveData<Integer> progress = new MediatorLiveData<>();

  /**
   * Highest percentage reported for the current download; reset to 0 by onDownloadStart.
   */
  private int bufferedPercent;

  public VideoPlayerViewModel(@NonNull Application application) {
    super(application);
  }

  public MutableLiveData<PlayerType> getPlayerType() {
    return playerType;
  }

  public MutableLiveData<String> getVideoUrl() {
    return videoUrl;
  }

  public MutableLiveData<LoadState> getState() {
    return state;
  }

  public MutableLiveData<PlayState> getPlayState() {
    return playState;
  }

  public MutableLiveData<Integer> getProgress() {
    return progress;
  }

  /**
   * Any source other than "DEFAULT" or "YOUTUBE" posts nothing, which leaves the activity with no
   * player.
   */
  public void loadVideo(final String path, final String source) {

    if (TextUtils.equals(source, "DEFAULT")) {

      state.postValue(LoadState.CONTENT);
      playerType.postValue(PlayerType.APOLLO);
      videoUrl.postValue(path);

      StreamManager.getInstance().prepare(path, VideoPlayerViewModel.this);

    } else if (TextUtils.equals(source, "YOUTUBE")) {

      final String videoId = YoutubeUrlParser.extractVideoId(path);
      state.postValue(LoadState.LOADING);
      YoutubeLoader.load(getApplication(), YoutubeUrlParser.extractVideoId(path),
        new YoutubeLoader.Callback() {
          @Override
          public void onLoaded(YoutubeResult result) {
            // An empty stream list falls back to the web player on the watch page for the
            // extracted video id.
            if (CollectionUtils.isEmpty(result.streams)) {
              state.postValue(LoadState.CONTENT);
              playerType.postValue(PlayerType.WEB);
              videoUrl.postValue("https://www.youtube.com/watch?v=" + videoId);
            } else {

              // Each tier is tried only when the previous one matched nothing; once a stream is
              // picked, it is posted as the APOLLO URL and prepared.
              YoutubeStream pick = pickStream(result.streams, preferredItags);

              if (pick == null) {
                pick = pickStream(result.streams, secondaryItags);
              }

              if (pick == null) {
                pick = pickStream(result.streams, tertiaryItags);
              }

              if (pick != null) {
                state.postValue(LoadState.CONTENT);
                playerType.postValue(PlayerType.APOLLO);
                videoUrl.postValue(pick.url);
                StreamManager.getInstance().prepare(pick.url, VideoPlayerViewModel.this);
              } else {
                state.postValue(LoadState.CONTENT);
                playerType.postValue(PlayerType.WEB);
                videoUrl.postValue("https://www.youtube.com/watch?v=" + videoId);
              }
            }
          }

          @Override
          public void onError(int err) {
            // -1000 shows the error view; any other error falls back to the web player.
            if (err == -1000) {
              state.postValue(LoadState.ERROR);
            } else {
              state.postValue(LoadState.CONTENT);
              playerType.postValue(PlayerType.WEB);
              videoUrl.postValue("https://www.youtube.com/watch?v=" + videoId);
            }
          }
        });
    }
  }

  /**
   * Keeps the streams whose quality, as a string, appears in itags, then returns the first MP4,
   * else the first 3GP, else the first kept stream; returns null if none match. For example, with
   * {"17","36"} and the streams 36/3GP then 17/MP4, the 17 MP4 stream wins.
   */
  YoutubeStream pickStream(List<YoutubeStream> streams, String[] itags) {

    Set<String> recognizedItags = new HashSet<>(Arrays.asList(itags));

    List<YoutubeStream> recognized = new ArrayList<>();
    for (YoutubeStream stream : streams) {
      if (recognizedItags.contains(String.valueOf(stream.quality))) {
        recognized.add(stream);
      }
    }

    if (!CollectionUtils.isEmpty(recognized)) {
      for (YoutubeStream stream : recognized) {
        if (TextUtils.equals(stream.format, "MP4")) {
          return stream;
        }
      }

      for (YoutubeStream stream : recognized) {
        if (TextUtils.equals(stream.format, "3GP")) {
          return stream;
        }
      }

      return recognized.get(0);
    }

    return null;
  }

  public void startDownload(String url, String fileName) {
    // A false return from StreamManager is reported right away as a failed download.
    if (!StreamManager.getInstance().download(getApplication(), url, fileName, this)) {
      playState.postValue(PlayState.ERROR);
    }
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Releases the last posted URL, which is null if none was ever posted.
    StreamManager.getInstance().release(videoUrl.getValue(), this);
  }

  @Override
  public void onDownloadStart(String url, String verboseName) {
    bufferedPercent = 0;
    playState.postValue(PlayState.START);
  }

  @Override
  public void onDownloadSuccess(String url, String verboseName) {
    playState.postValue(PlayState.SUCCESS);
  }

  @Override
  public void onDownloadError(String url, String verboseName) {
    playState.postValue(PlayState.ERROR);
  }

  @Override
  public void onDownloadCancel(String url, String verboseName) {
    playState.postValue(PlayState.CANCELED);
  }

  @Override
  public void onDownloadProgress(String url, String verboseName, long current, long total) {

    // A total of 0 is skipped to avoid dividing by zero. The product is computed in long before
    // the division, so 512 of 2,048 gives 25.
    if (total == 0) {
      return;
    }

    int percent = (int) (100 * current / total);
    bufferedPercent = Math.max(bufferedPercent, percent);

    progress.postValue(bufferedPercent);
  }
}
