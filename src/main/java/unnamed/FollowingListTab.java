/*
 * Reuses FansListTab wholesale. The only difference from it is the true passed as the fourth
 * constructor argument.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The following tab of FollowTabsPage: the users that "userId" follows.
 */
public class FollowingListTab extends FansListTab {

    public FollowingListTab(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback, true);
    }
}
