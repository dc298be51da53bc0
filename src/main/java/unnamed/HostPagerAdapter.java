/*
 * Pager adapter for a user's host page with two tabs: posts at position 0 and likes at every other
 * position. Each page is created on first request with the user id and own-page flag as arguments,
 * then cached so later getItem calls return the same instance. Tab labels live in a two-element
 * array that also fixes the page count and can be re-prefixed with counts, and show and hide
 * events are forwarded to whichever pages already exist.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

public class HostPagerAdapter extends FragmentPagerAdapterBase {

    private UserPostsPage postsPage;
    private UserLikesPage likesPage;
    private BaseFragmentPage currentPage;
    private String[] tabTitles = new String[]{LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_host_page_posts_list_btn"),
            LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_host_page_albums_list_btn")};
    private String userId;
    private boolean isSelf;

    public HostPagerAdapter(FragmentManager2 fm, String userId, boolean isSelf) {
        super(fm);
        this.userId = userId;
        this.isSelf = isSelf;
    }

    /**
     * Prefixes each label with its count, e.g. 12 posts turns the first title into 12 followed by
     * the posts label; this method triggers no refresh itself.
     */
    public void updateTabTitles(int posts, long likes) {
        tabTitles[0] = posts + LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_host_page_posts_list_btn");
        tabTitles[1] = likes + LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_host_page_likes_list_btn");
    }

    @Override
    public BaseFragmentPage getItem(int position) {
        // The bundle is rebuilt on every call but only reaches a page when that page is first
        // created.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean(BundleKeys.IS_OWN_PAGE, isSelf);
        if (position == 0) {
            if (postsPage == null) {
                postsPage = new UserPostsPage(context, new PageConfig.PageConfigBuilder(UserPostsPage.class)
                        .setArguments(args).build(), null);
            }
            return postsPage;
        } else {
            if (likesPage == null) {
                likesPage = new UserLikesPage(context, new PageConfig.PageConfigBuilder(UserLikesPage.class)
                        .setArguments(args).build(), null);
            }
            return likesPage;
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPage = (BaseFragmentPage) object;
        if (currentPage != null) {
            boolean isFeedTab = currentPage instanceof FeedTabCallback;
        }
    }

    public void onPageShown(){
        // Both cached pages are notified, not only the current one, and pages not yet created are
        // skipped.
        if(postsPage != null){
            postsPage.onPageShown();
        }
        if(likesPage != null){
            likesPage.onPageShown();
        }
    }

    public void onPageHidden(){
        if(postsPage != null){
            postsPage.onPageHidden();
        }
        if(likesPage != null){
            likesPage.onPageHidden();
        }
    }
}
