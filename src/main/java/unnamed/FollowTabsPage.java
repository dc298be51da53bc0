/*
 * Builds a two-tab pager holding a following list and a follower list for one user, with the root
 * view supplied by a FollowTabsContract presenter. createView inflates through the presenter, then
 * bindViews finds the pager and tab layout and setupTabs fills them; setupTabs needs both views,
 * so the order must stay. attach and detach pass straight to the presenter, and back presses pop
 * the host.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class FollowTabsPage implements FollowTabsContract.Listener {

    private View view;
    private String userId;
    private String tabType = "";
    private String[] tabTitles;
    private FollowTabsContract.Presenter presenter;
    private FragmentManager2 host;

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private StaticTitlePagerAdapter pagerAdapter;

    /**
     * Order matches tabTitles: index 0 is the following tab, index 1 the followers tab.
     */
    private List<BaseFragmentPage> pages = new ArrayList<>(2);

    public FollowTabsPage(FragmentManager2 host, String tabType, String userId) {
        this.host = host;
        this.presenter = FollowTabsContract.Factory.create();
        this.tabType = tabType;
        this.userId = userId;
    }

    @Override
    public View createView(Context context, Bundle arguments) {
        view = presenter.createView(context, arguments);
        bindViews();
        setupTabs();
        return view;
    }

    @Override
    public void attach() {
        presenter.attach();
    }

    @Override
    public void detach() {
        presenter.detach();
    }

    public void bindViews() {
        viewPager = (ViewPager) view.findViewById(R.id.vp_user_host_follow);
        tabLayout = (XTabLayout) view.findViewById(R.id.page_tab);
    }

    public void setupTabs() {
        pagerAdapter = new StaticTitlePagerAdapter(host);
        // Cleared so a repeated setupTabs does not add the pages twice.
        pages.clear();

        // One Bundle is shared by both page configs, so both tabs receive the same userId.
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);

        PageConfig fansPageConfig = new PageConfig.PageConfigBuilder(FansListTab.class)
                .setArguments(arguments).build();
        BaseFragmentPage fansPage = new FansListTab(host, fansPageConfig, null);

        PageConfig followingPageConfig = new PageConfig.PageConfigBuilder(FollowingListTab.class)
                .setArguments(arguments).build();
        BaseFragmentPage followingPage = new FollowingListTab(host, followingPageConfig, null);

        tabTitles = new String[] {
                LocalizedStrings.getString(LocalizedStrings.Module.USER,
                        "mine_following_num_text"),
                LocalizedStrings.getString(LocalizedStrings.Module.USER,
                        "mine_follower_num_text")
        };
        pages.add(followingPage);
        pages.add(fansPage);

        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);

        // A case-insensitive "following" opens tab 0; any other value, including the default empty
        // string, opens the followers tab at 1.
        if ("following".equalsIgnoreCase(tabType)) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        // Linked after the adapter and current item are set, so the tabs show the titles and
        // selection already in place.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void destroy() {
        // Only the pager's adapter is released here; the presenter is left as it is.
        viewPager.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        host.popBack();
    }
}
