package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The fans tab of FollowTabsPage: a FollowerListPage for the "userId" of its arguments, shown as
 * a pager page.
 */
public class FansListTab extends BaseFragmentPage {

    private final FollowerListPage listPage;

    public FansListTab(FragmentManager2 host, PageConfig config, PageCallback callback) {
        this(host, config, callback, false);
    }

    protected FansListTab(FragmentManager2 host, PageConfig config, PageCallback callback, boolean following) {
        super(host, config, callback);
        // The tabs share one arguments Bundle, so each list gets its own copy.
        Bundle arguments = new Bundle(config.arguments);
        arguments.putBoolean("following", following);
        listPage = new FollowerListPage(host, arguments);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        listPage.create(container);
        return listPage.getView();
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        listPage.attach(container);
    }

    @Override
    public void detach(ViewGroup container) {
        listPage.detach(container);
        super.detach(container);
    }

    @Override
    public void destroy() {
        super.destroy();
        listPage.destroy();
    }
}
