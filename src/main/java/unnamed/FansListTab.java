/*
 * Wraps a FollowerListPage in a tab page. The constructor copies the shared arguments and adds the
 * list's mode before it builds the list.
 */
package unnamed;

import android.os.Bundle;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The fans tab of FollowTabsPage: a FollowerListPage for the "userId" of its arguments, shown as
 * a pager page.
 */
public class FansListTab extends ListTabPage {

    public FansListTab(FragmentManager2 host, PageConfig config, PageCallback callback) {
        this(host, config, callback, false);
    }

    protected FansListTab(FragmentManager2 host, PageConfig config, PageCallback callback, boolean following) {
        super(host, config, callback);
        // The tabs share one arguments Bundle, so each list gets its own copy.
        Bundle arguments = new Bundle(config.arguments);
        // false here, for fans. A subclass that passes true gets the following list from the same
        // code.
        arguments.putBoolean("following", following);
        listPage = new FollowerListPage(host, arguments);
    }
}
