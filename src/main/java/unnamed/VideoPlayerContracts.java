/*
 * Pairs a video view and presenter through a factory. The view is built first, as MainTabsView
 * from a root View, a PageHost, a PageConfig and saved state. The presenter, MessageTabPresenter,
 * is then built around that view, so createView has to run before createPresenter. The view covers
 * playback controls (volume, mute, looping, filter, fullscreen, controls visibility) and progress
 * display. The presenter receives lifecycle calls, restored state, Messages, progress reports and
 * play end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenvero.pagestack.framework.config.PageConfig;

public interface VideoPlayerContracts {

    class Factory {

        public static VideoView createView(View view, PageHost pageHost, PageConfig config, Bundle savedState) {
            return new MainTabsView(view, pageHost, config, savedState);
        }

        public static VideoPresenter createPresenter(VideoView view) {
            return new MessageTabPresenter(view);
        }
    }

    interface VideoView {

        void setPresenter(VideoPresenter presenter);

        void onResume();

        void onPause();

        void showError(String error);

        void showLabel(String url, int longClick);

        void updateProgress(int position, int duration);

        void attach();

        void destroy();

        void setVolume(int level);

        boolean isPlaying();

        void setMuted(boolean mute);

        void setLooping(boolean loop);

        void setFilter(String stringExtra, float filterInt);

        void setControlsVisible(boolean show);

        void handleMessage(Message msg);

        void setFullscreen(boolean fullscreen);
    }

    interface VideoPresenter {

        void onResume();

        void onPause();

        void restoreState(Bundle arguments, Bundle savedInstanceState);

        void handleMessage(Message msg);

        void onProgress(int position, int duration);

        void onPlayEnd();

        void destroy();

        void setAutoPlay(boolean autoPlay);
    }
}
