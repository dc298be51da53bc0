package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Connects the session and chat loaders, publish queue progress, unread counts and badge changes
 * to the video view. Session polling is toggled from the view's lifecycle and playback state.
 */
public class MessageTabPresenter implements
        SessionLoader.SessionLoadListener,
        ChatLoader.ChatLoadListener,
        VideoPlayerContracts.VideoPresenter,
        UnreadListener, PublishQueue.ProgressListener, NotifyManager.NotifyListener
{

    // Polling control
    private volatile boolean pollingEnabled = true;
    private int badgeCount = 0;

    // The view
    private final VideoPlayerContracts.VideoView view;

    // Data loaders
    private final ChatLoader chatLoader;
    private final SessionLoader sessionLoader;


    public MessageTabPresenter(VideoPlayerContracts.VideoView view) {

        // Initialize view

        this.view = view;
        // The view gets its presenter before any listener below can call back into it.
        this.view.setPresenter(this);

        PublishQueue.getInstance().addListener(this);

        AllCountManager.instance.addListener(this);

        NotifyManager.INSTANCE.addListener(this);

        // Refreshes only after registering, so a resulting count callback reaches this presenter.
        NotifyManager.INSTANCE.refresh();

        // Initialize loaders

        this.chatLoader = new ChatLoader();
        this.sessionLoader = new SessionLoader();

        // The chat loader only gets a source here; the session loader also starts loading. Loader
        // listeners are attached later, in restoreState.
        initChatLoader();

        initSessionLoader();
    }


    private void initChatLoader() {
        this.chatLoader.setSource(new HomeFeedSource());
    }

    private void initSessionLoader() {
        this.sessionLoader.setSource(new HomeFeedSource());
        this.sessionLoader.load();
    }


    @Override
    public void restoreState(Bundle savedInstanceState, Bundle outState) {

        // Listen to loaded event
        this.chatLoader.setListener(this);
        this.sessionLoader.setListener(this);
    }


    /**
     * Publish queue callbacks are forwarded to the view as they arrive.
     */
    @Override
    public void onStart(String tip) {
        this.view.showError(tip);
    }

    @Override
    public void onProgress(String tip, float progress) {
        this.view.setFilter(tip, progress);
    }

    @Override
    public void onError(String tip, int errorCode) {
        this.view.showLabel(tip, errorCode);
    }



    /**
     * Removes the three registrations made in the constructor before tearing down the view.
     */
    @Override
    public void destroy() {

        PublishQueue.getInstance().removeListener(this);
        NotifyManager.INSTANCE.removeListener(this);
        AllCountManager.instance.removeListener(this);

        this.view.destroy();
    }


    @Override
    public void onPlayEnd() {
    }

    @Override
    public void onProgress(int progress, int interval) {
        this.view.updateProgress(progress, interval);
    }


    /**
     * Maps message codes to view actions; unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {

        if (msg.what == MessageCodes.MSG_VOLUME_1) {
            this.view.setVolume(1);
        } else if (msg.what == MessageCodes.MSG_VOLUME_0) {
            this.view.setVolume(0);
        } else if (msg.what == MessageCodes.MSG_VOLUME_2) {
            this.view.setVolume(2);
        } else if (msg.what == MessageCodes.MSG_VOLUME_3) {
            this.view.setVolume(3);
        } else if (msg.what == MessageCodes.MSG_FILTER) {
            this.view.handleMessage(msg);
        } else if (msg.what == MessageCodes.MSG_EXIT_FULLSCREEN) {
            this.view.setFullscreen(false);
        } else if (msg.what == MessageCodes.MSG_SHOW_CONTROLS) {
            this.view.setControlsVisible(true);
        } else if (msg.what == MessageCodes.MSG_HIDE_CONTROLS) {
            this.view.setControlsVisible(false);
        }
    }

    /**
     * Resume the view
     */
    @Override
    public void onResume() {

        // Polling is always off while resumed.
        this.pollingEnabled = false;
        this.sessionLoader.setPollingEnabled(pollingEnabled);

        this.view.onResume();
    }

    /**
     * Pause the view
     */
    @Override
    public void onPause() {

        // While paused, polling runs only if nothing is playing.
        this.pollingEnabled = !this.view.isPlaying();
        this.sessionLoader.setPollingEnabled(pollingEnabled);

        this.view.onPause();
    }

    /**
     * Polling runs only while auto play is off
     *
     * @param autoPlayEnabled - Auto play state
     */
    @Override
    public void setAutoPlay(boolean autoPlayEnabled) {

        // Polling is the inverse of auto play.
        this.pollingEnabled = !autoPlayEnabled;
        this.sessionLoader.setPollingEnabled(pollingEnabled);
    }


    @Override
    public void onUnreadCount(int unreadCount) {

        // The view loops only while there are unread items.
        this.view.setLooping(unreadCount > 0);
    }


    /**
     * Invoked when data is loaded
     * @param loader - The loader instance
     * @param dataList - The data
     * @param noMore - No more available
     * @param errorCode - Error code for failed loading
     */
    @Override
    public void onChatListLoaded(ChatLoader loader, List<ChatSession> dataList, boolean noMore, int errorCode) {

        if(dataList != null && !dataList.isEmpty() && dataList.get(0) != null){

            String chat = dataList.get(0).getPid();
            String customer = AppConfig.UserPrefs.getCurrentUserId(MyApplication.getAppContext());

            // result is not used
            customer.equals(chat);
        }
    }


    /**
     * Invoked when data is loaded
     * @param loader - The loader instance
     * @param dataList - The data
     * @param noMore - No more available
     * @param errorCode - Error code for failed loading
     */
    @Override
    public void onSessionListLoaded(SessionLoader loader, List<ChatSession> dataList, boolean noMore, int errorCode) {

        if(dataList != null && !dataList.isEmpty() && dataList.get(0) != null){

            // The Home tab's mark is left unchanged during playback.
            if(!this.view.isPlaying()){

                String chat = dataList.get(0).getPid();
                String customer = AppConfig.UserPrefs.getSecondaryUserId(MyApplication.getAppContext());

                // Marked when the newest post is not the one the home page last showed.
                boolean full = !customer.equals(chat);
                this.view.setFullscreen(full);
            }
        }
    }

    @Override
    public void onBadgeChanged(int count) {

        // Switches to the main thread before touching the view; count is captured for the posted
        // task.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

            @Override
            public void run() {
                view.setMuted(count > 0);
            }
        });
    }

}
