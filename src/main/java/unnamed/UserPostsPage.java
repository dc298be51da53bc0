/*
 * A pager tab that wraps one list page. The public constructor builds a FansListPage, while the
 * protected one lets a subclass ask for a FollowingListPage. Shown and hidden calls are passed
 * straight to that list page.
 */
package unnamed;

import android.os.Bundle;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A profile's tab of the user's posts, for the "userId" of its arguments: a FansListPage shown as
 * a pager page.
 */
public class UserPostsPage extends ListTabPage {

    public UserPostsPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        this(host, config, callback, false);
    }

    /** liked: the posts the user liked (FollowingListPage) in place of the user's own. */
    protected UserPostsPage(FragmentManager2 host, PageConfig config, PageCallback callback, boolean liked) {
        super(host, config, callback);
        // The tabs share one arguments Bundle, so each list gets its own copy.
        Bundle arguments = new Bundle(config.arguments);
        listPage = liked ? new FollowingListPage(host, arguments) : new FansListPage(host, arguments);
    }

    public void onPageShown() {
        // Both constructors end in the one that sets listPage, so these calls find it set.
        listPage.onPageShown();
    }

    public void onPageHidden() {
        listPage.onPageHidden();
    }
}
