/*
 * Hosts the home feed as a cacheable page and forwards each lifecycle step to a HomePresenter made
 * by HomeContracts.Factory. Presenter state is restored before its content view is created, and
 * the page reports a screen view each time it attaches. Attach, detach and destroy call the
 * presenter before super, while pause and resume call super first. Page state changes are turned
 * into presenter show and hide calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("HomeFragmentPage")
public class HomeFragment extends BaseFragmentPage {

    private HomeContracts.HomePresenter homePresenter;

    public HomeFragment(FragmentManager2 pageContext, PageConfig config, PageCallback pageCallback) {
        super(pageContext, config, pageCallback);
        // Marks the config cacheable. The presenter is created once here and kept in the field
        // across every later createView call.
        config.isCacheable = true;
        homePresenter = HomeContracts.Factory.createPresenter(pageContext);
    }

    @Override
    @NonNull
    protected View createView(ViewGroup rootNode, Bundle savedInstanceState) {
        // Restores from the shared AppPreferences.arguments and the saved state before building
        // the view, so createContentView runs on the restored state.
        homePresenter.restoreState(AppPreferences.arguments, savedInstanceState);
        return homePresenter.createContentView(pageHost.getLayoutInflater(), rootNode, savedInstanceState);
    }

    @Override
    public void attach(ViewGroup container) {
        homePresenter.attach();
        AnalyticsHelper.getPageTracker().setScreenName("main_home");
        // Each attach sends one screen-view hit under the screen name set just above.
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
        super.attach(container);
    }


    @Override
    public void detach(ViewGroup rootNode) {
        homePresenter.detach();
        super.detach(rootNode);
    }

    @Override
    public void destroy(ViewGroup rootNode) {
        homePresenter.destroy();
        super.destroy(rootNode);
    }

    @Override
    public void onPause() {
        super.onPause();
        homePresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        homePresenter.onResume();
    }

    public void refresh() {
        homePresenter.reloadContent();
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        super.onStateChanged(oldState, newState);

        // state 2 is the shown state of the page
        if (oldState == 2 && newState != 2) {
            // Hides only on leaving state 2, so a change from 2 to 3 hides once while a change
            // from 1 to 3 does nothing.
            homePresenter.hide();
        }

        // Every change into state 2 shows, including a reported change from 2 to 2, which shows
        // again without a hide first.
        if (newState == 2) {
            homePresenter.show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == MessageCodes.HOME_PAGE_MESSAGE) {
        }
    }
}
