/*
 * Me tab page whose content view and behaviour come from a DialogContracts presenter created in
 * the constructor. createView restores and builds the content, and on show the presenter learns
 * whether this is the first show. The presenter's onStart runs on resume and on page events whose
 * second value is 2, its onStop runs on a MINE_PAGE_UPDATE message, and it is destroyed with the
 * page.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("MineFragmentPage")
public class MineFragmentPage extends BaseFragmentPage {

    /**
     * True until the first onShow, which passes it to setVisible and then clears it. So
     * setVisible(true) happens once and setVisible(false) on every later show.
     */
    private boolean firstShow = true;
    private DialogContracts.DialogPresenter meContent;

    public MineFragmentPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
        // Sets isCacheable on the config object passed in, before the presenter is created.
        config.isCacheable = true;
        this.meContent = DialogContracts.Factory.createPresenter();
        this.firstShow = true;
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        AnalyticsHelper.getPageTracker().setScreenName("main_me");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
        // The flag is read before it is cleared, so the first show sends true.
        meContent.setVisible(firstShow);
        firstShow = false;
    }

    @Override
    public void onDestroy(ViewGroup container) {
        super.onDestroy(container);
        meContent.destroy();
    }

    @Override
    public void onPageEvent(int eventCode, int scrollPercent) {
        super.onPageEvent(eventCode, scrollPercent);
        if (scrollPercent == 2) {
            meContent.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        meContent.onStart();
    }

    @NonNull
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // State is restored before the content view is built, and both use the same saved Bundle.
        meContent.restoreState(config.arguments, savedInstanceState);
        return meContent.createContentView(host.getLayoutInflater(), container, savedInstanceState);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Other message codes are only handled by the base class.
        if (msg.what == MessageCodes.MINE_PAGE_UPDATE) {
            meContent.onStop();
        }
    }
}
