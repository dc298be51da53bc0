package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A profile's tab of the user's posts, for the "userId" of its arguments. The list itself is
 * FansListPage, which joins here once the feed rows it shows are in the build; until then the tab
 * holds an empty frame.
 */
public class UserPostsPage extends BaseFragmentPage {

    public UserPostsPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(container.getContext());
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }
}
