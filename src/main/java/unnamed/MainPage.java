/*
 * Main screen page. It inflates activity_main2, wraps it in a VideoPlayerContracts view and
 * presenter, and runs a SessionHelper for the life of the page. Show, pause, resume, destroy, page
 * events and messages are each forwarded to the presenter after the base class handles them. The
 * view, presenter and helper are created in onCreateView, so every other callback assumes
 * onCreateView has already run.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

@PageName("MainPage")
public class MainPage extends BaseMainPage {

    private VideoPlayerContracts.VideoView feedTabsView;
    private VideoPlayerContracts.VideoPresenter tabsController;
    private SessionHelper sessionHelper;

    public MainPage(PageHost pageHost, PageConfig config, PageCallback listener) {
        super(pageHost, config, listener);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // any container.
        View rootView = LayoutInflater.from(host.getContext()).inflate(R.layout.activity_main2, null);
        feedTabsView = VideoPlayerContracts.Factory.createView(rootView, host, config, savedInstanceState);
        tabsController = VideoPlayerContracts.Factory.createPresenter(feedTabsView);
        sessionHelper = new SessionHelper();
        // Restores the presenter from both the page arguments and the saved Bundle before the root
        // is returned.
        tabsController.restoreState(config.arguments, savedInstanceState);
        return rootView;
    }

    @Override
    protected void onViewReady(ViewGroup container, Bundle savedInstanceState) {
        super.onViewReady(container, savedInstanceState);
        // The session helper starts only once the view is ready. It stops in onDestroy, after the
        // presenter has been destroyed.
        sessionHelper.start();
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        // The view is attached before the presenter's onPlayEnd runs on every show.
        feedTabsView.attach();
        tabsController.onPlayEnd();
    }

    @Override
    public void onHide(ViewGroup container) {
        super.onHide(container);
    }

    @Override
    public void onDestroy(ViewGroup container) {
        super.onDestroy(container);
        tabsController.destroy();
        sessionHelper.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        tabsController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        tabsController.onResume();
    }

    @Override
    public void onPageEvent(int eventCode, int scrollPercent) {
        super.onPageEvent(eventCode, scrollPercent);
        // Page events reach the presenter's onProgress with both values unchanged.
        tabsController.onProgress(eventCode, scrollPercent);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        tabsController.handleMessage(msg);
    }
}
