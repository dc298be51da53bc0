/*
 * Runs the main screen's tab bar behind the VideoPlayerContracts.VideoView methods, used under
 * their own names: calls to those methods switch tabs, set unread dots, show the publish tip and
 * hide the bar. A tab's index is its position in TAB_IDS. selectTab keeps currentTab, the tabs'
 * selected states and the page PageSwitcher shows in step. Resume, pause, messages, page events
 * and view release are all passed to PageSwitcher.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

/**
 * The main screen's tab bar: Home (0), Discovery (1), Message (2) and Mine (3), and the post button
 * that opens the posting shortcuts. A tap on a tab shows its page through PageSwitcher in the
 * container above the bar; the presenter's calls switch tabs, mark unread messages and notices,
 * show the publish queue's tip and hide the bar.
 */
public class MainTabsView implements VideoPlayerContracts.VideoView, View.OnClickListener {

    /**
     * A tab's position in this array is its index, so reordering it changes which page every index
     * opens and which tab each dot call marks.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_discovery, R.id.main_tab_message, R.id.main_tab_mine};

    private final View rootView;
    private final PageHost pageHost;
    private final ViewGroup container;
    private final View tabBar;
    private final TextView publishTip;
    private final PageSwitcher pageSwitcher;
    private VideoPlayerContracts.VideoPresenter presenter;
    /**
     * Starts at 0, so the first attach shows the Home page.
     */
    private int currentTab;

    public MainTabsView(View rootView, PageHost pageHost, PageConfig config, Bundle savedState) {
        this.rootView = rootView;
        this.pageHost = pageHost;
        container = (ViewGroup) rootView.findViewById(R.id.main_page_container);
        tabBar = rootView.findViewById(R.id.main_tab_bar);
        publishTip = (TextView) rootView.findViewById(R.id.main_publish_tip);
        pageSwitcher = new PageSwitcher(pageHost);
        for (int id : TAB_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // The post button opens the posting shortcuts over the main page.
        rootView.findViewById(R.id.main_tab_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushed as a separate page on pageHost rather than shown as a tab, so currentTab
                // and the tab states are left as they were.
                MainTabsView.this.pageHost.push(new PageConfig.PageConfigBuilder(PosterNaviActivity.class).build());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view's id to its tab index; the post button has its own listener and
        // never reaches this method.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Every tab is updated, so for an index from 0 to 3 exactly one tab ends up selected.
            rootView.findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        pageSwitcher.selectTab(container, index);
    }

    /**
     * The tab views must be TextViews. The dot is set as the end compound drawable, and passing 0
     * removes it.
     */
    private void setDot(int tabId, boolean shown) {
        ((TextView) rootView.findViewById(tabId)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, shown ? R.drawable.main_tab_dot : 0, 0);
    }

    @Override
    public void setPresenter(VideoPlayerContracts.VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        pageSwitcher.resumeAll();
    }

    @Override
    public void onPause() {
        pageSwitcher.pauseAll();
    }

    /** The publish queue started a task: its tip shows above the tab bar. */
    @Override
    public void showError(String error) {
        // Shows the tip at 0 percent progress.
        setFilter(error, 0f);
    }

    /** The publish queue ended a task: code 0 sent, and the tip goes; any other shows its error. */
    @Override
    public void showLabel(String url, int longClick) {
        if (longClick == 0) {
            publishTip.setVisibility(View.GONE);
            return;
        }
        // Any nonzero code is looked up in ErrorCodes, and its message replaces the progress text.
        publishTip.setText(ErrorCodes.getMessage(longClick));
        publishTip.setVisibility(View.VISIBLE);
    }

    /** The publish queue's progress, 0 to 100, as a percent in the tip. */
    @Override
    public void setFilter(String stringExtra, float filterInt) {
        // The cast truncates, so 42.7 shows as 42.
        publishTip.setText(rootView.getContext().getString(R.string.main_publish_progress, (int) filterInt));
        publishTip.setVisibility(View.VISIBLE);
    }

    /** The main page's event goes to the tab page that is shown. */
    @Override
    public void updateProgress(int position, int duration) {
        pageSwitcher.dispatchPageEvent(position, duration);
    }

    /** Shows the current tab's page (the first show builds it). */
    @Override
    public void attach() {
        // Reapplies currentTab, so a later attach returns to the tab that was last picked.
        selectTab(currentTab);
    }

    @Override
    public void destroy() {
        pageSwitcher.releaseViews(container);
    }

    /** Switches to the tab of that index. */
    @Override
    public void setVolume(int level) {
        // Expects an index from 0 to 3 and takes the same path as a tap.
        selectTab(level);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /** Unread messages: a dot on the Message tab. */
    @Override
    public void setMuted(boolean mute) {
        setDot(R.id.main_tab_message, mute);
    }

    /** New followers: a dot on the Mine tab. */
    @Override
    public void setLooping(boolean loop) {
        setDot(R.id.main_tab_mine, loop);
    }

    @Override
    public void setControlsVisible(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar also gives up its space.
        tabBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleMessage(Message msg) {
        // Forwarded unchanged to PageSwitcher.
        pageSwitcher.handleMessage(msg);
    }

    /** A newer post than the home page last showed: a dot on the Home tab. */
    @Override
    public void setFullscreen(boolean fullscreen) {
        setDot(R.id.main_tab_home, fullscreen);
    }
}
