/*
 * Reuses UserPostsPage with liked set to true, so the only difference is which list page gets
 * built.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A profile's tab of the posts the user liked, for the "userId" of its arguments: a
 * FollowingListPage shown as a pager page.
 */
public class UserLikesPage extends UserPostsPage {

    public UserLikesPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback, true);
    }
}
