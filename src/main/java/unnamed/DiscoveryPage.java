/*
 * Builds a discovery screen: a collapsing header with two search bars, a banner carousel, a
 * top-user card and topics, above a hot/latest tab switcher and a ViewPager of FeedFragments.
 * onViewCreated looks up the views, wires search, refresh, tabs, interest tabs and pager in that
 * order, then attaches LiveData observers and calls viewModel.init(). The pager lists interest
 * feeds first, and the latest feed sits at position getInterestCount(); selectedTab and pageCount
 * track which pages are interest pages. Pull-to-refresh reloads the view model and the visible
 * fragment, and ends when the view model publishes a refresh result. Three guide bubbles (hot,
 * banner, rank) are shown when the guide store allows and are completed on interaction.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.zensarex.commonui.widget.ArrowTextView;
import com.quadetec.zensarex.commonui.widget.SwitchViewPager;
import com.quadetec.wl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@PageName("DiscoveryPage")
public class DiscoveryPage extends BasePage {

    private SmartRefreshLayout refreshLayout;

    private View topLayout;
    private ViewGroup topUserLayout;
    private TopUsersSection userController;

    private XTabLayout tabLayout;

    private TopicController topicController;

    private RecyclerView interestTabs;
    private TopTabAdapter interestAdapter;

    private SwitchViewPager viewPager;
    private FeedPagerAdapter pagerAdapter;

    private AppBarLayout appBar;

    private View searchLayout;
    private View searchLayoutIn;
    private View refreshHeader;

    private TextView searchTitle;
    private TextView searchTitleIn;

    private View defaultBanner;
    private Banner hotBanner;
    private ArrayList<BannerItem> bannerItems = new ArrayList<>();

    /**
     * Index of the last chosen interest page; showHotFeed returns to it, and tapping the tab at
     * this index again scrolls to the top and reloads instead of switching.
     */
    private int selectedTab = 0;
    /**
     * Boundary between interest pages and the rest: onPageSelected only treats positions below it
     * as interest pages. It starts at 1, becomes 2 in setupViewPager, then follows the adapter's
     * interest count once interests arrive.
     */
    private int pageCount = 1;

    private ArrowTextView bannerGuide;
    private ArrowTextView rankGuide;
    private ArrowTextView hotGuide;

    PageConfig pageConfig;
    PageCallback pageParams;

    private DiscoverViewModel viewModel;

    public DiscoveryPage(PageHost host, PageConfig config, PageCallback params) {
        super(host, config, params);
        // Sets the flag on the config object passed in, so whoever holds that same config sees the
        // page as cacheable.
        config.isCacheable = true;

        pageConfig = config;
        pageParams = params;

        // Created in the constructor so it already exists when onViewCreated attaches observers
        // and calls init().
        viewModel = ViewModelProviders2.of(this).get(DiscoverViewModel.class);
    }

    @NonNull
    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater = pageHost.getLayoutInflater();

        // Inflated with a null parent, so nothing is attached here and the root's layout_*
        // attributes get no parent LayoutParams.
        return inflater.inflate(R.layout.discover_view_page, null);
    }

    @Override
    protected void onViewCreated(ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = getView().findViewById(R.id.main_discover_refresh_layout);
        refreshLayout.setHeaderHeight(48.f);

        appBar = getView().findViewById(R.id.discover_app_bar);
        refreshHeader = getView().findViewById(R.id.main_discover_refresh_header);

        searchLayout = getView().findViewById(R.id.discovery_search_layout);
        searchLayoutIn = getView().findViewById(R.id.discovery_search_layout_in);
        searchTitle = getView().findViewById(R.id.discover_search_title);
        searchTitleIn = getView().findViewById(R.id.discover_search_title_in);

        topLayout = getView().findViewById(R.id.discover_cl_top);

        hotBanner = getView().findViewById(R.id.hot_banner_view);
        defaultBanner = getView().findViewById(R.id.default_discovery_banner);
        topUserLayout = getView().findViewById(R.id.discover_top_user_layout);

        bannerGuide = getView().findViewById(R.id.guide_banner);
        rankGuide = getView().findViewById(R.id.guide_rank);
        hotGuide = getView().findViewById(R.id.guide_hot);

        tabLayout = getView().findViewById(R.id.discovery_page_tab);

        interestTabs = getView().findViewById(R.id.discovery_interest_tabs);
        viewPager = getView().findViewById(R.id.discovery_view_pager);

        // The topic controller searches the whole page view, while the user section builds its
        // views inside topUserLayout before showTopUser binds data to them.
        topicController = new TopicController(getView());

        userController = new TopUsersSection();
        userController.createView(topUserLayout);
        setupSearchBar();
        setupRefreshLayout();
        setupTabs();
        // interestAdapter is created here, before setupViewPager registers the page listener that
        // dereferences it.
        setupInterestTabs();
        setupViewPager();
        // The hot-feed guide is anchored to the expanded search title once at start-up.
        hotGuideCallback.bindItem(searchTitle, hotGuide);

        observeViewModel();

        // The shared tracker is reset before the first load; a pull refresh later sets it to 1 and
        // switching to the latest tab resets it again.
        ActionTracker.INSTANCE.reset();
        viewModel.init();
    }

    private void setupSearchBar() {
        String discoverSearch = LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "discover_search_default");
        // One listener serves both search bars; it opens search by posting a bus event instead of
        // navigating from here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new BusEvent(EventIds.OPEN_SEARCH_PAGE));
                PageEventTracker.INSTANCE.reportOnce();
            }
        };

        // The expanded and collapsed search bars get the same hint and behaviour, since only one
        // is visible at a time.
        searchTitle.setHint(discoverSearch);
        searchTitle.setOnClickListener(listener);
        searchTitleIn.setHint(discoverSearch);
        searchTitleIn.setOnClickListener(listener);
    }

    private void setupRefreshLayout() {
        // Only pull-down refresh is enabled; load-more is turned off at this level.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PageParams params) {
                // A refresh reloads both the header data and the feed fragment currently shown in
                // the pager; the spinner stops when getRefreshResult emits.
                viewModel.refresh();

                ActionTracker.INSTANCE.setAction(1);
                FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                feedFragment.refresh();
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded: the outer search bar and
                // refresh header show and the inner bar hides. Any other offset, e.g. -120 while
                // collapsing, swaps them. INVISIBLE keeps their space so the layout does not jump.
                searchLayout.setVisibility(verticalOffset == 0 ? View.VISIBLE : View.INVISIBLE);
                searchLayoutIn.setVisibility(verticalOffset == 0 ? View.INVISIBLE : View.VISIBLE);
                refreshHeader.setVisibility(verticalOffset == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void setupTabs() {
        // Tab order fixes the positions used elsewhere: 0 is hot and 1 is latest, for both
        // onTabSelected and the MSG_FILTER arg1.
        tabLayout.addTab(tabLayout.newTab().setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "discover_hot")));
        tabLayout.addTab(tabLayout.newTab().setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "discover_latest")));

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Any position other than 0 shows the latest feed.
                if (tab.getPosition() == 0) {
                    showHotFeed();
                } else {
                    showLatestFeed();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    private void showHotFeed() {
        // Restores the interest strip, returns without animation to the remembered interest page
        // and re-enables swiping.
        interestTabs.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(selectedTab, false);
        pagerAdapter.setShowLatest(false);
        viewPager.scrollEnabled = true;

        FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(pagerAdapter.getInterestCount());
        feedFragment.onShow();
    }

    private void showLatestFeed() {
        // The interest strip is hidden because the latest feed is a single page.
        interestTabs.setVisibility(View.GONE);
        pagerAdapter.setShowLatest(true);
        viewPager.setCurrentItem(pagerAdapter.getInterestCount(), false);
        // Swiping is disabled so the user cannot page from the latest feed into the interest
        // pages.
        viewPager.scrollEnabled = false;

        FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(pagerAdapter.getInterestCount());
        feedFragment.onShow();

        ActionTracker.INSTANCE.reset();
    }

    private void setupInterestTabs() {
        interestTabs.setLayoutManager(
                new LinearLayoutManager(interestTabs.getContext(), LinearLayoutManager.HORIZONTAL, false));
        interestAdapter = new TopTabAdapter();
        interestTabs.setAdapter(interestAdapter);
        interestAdapter.setListener(new TopTabAdapter.TopTabListener() {
            @Override
            public void onTabClick(int select) {
                // A tap on the tab already selected scrolls that feed to the top and reloads it;
                // any other tap jumps there without animation, and onPageSelected then moves the
                // highlight. selectedTab is updated in both cases.
                if (selectedTab == select) {
                    FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(select);
                    feedFragment.scrollToTop();
                    feedFragment.refresh();
                } else {
                    viewPager.setCurrentItem(select, false);
                }
                selectedTab = select;
            }
        });
    }

    private void setupViewPager() {
        // A fragment manager is taken only from an AppCompatActivity; otherwise the adapter is
        // built with null.
        Activity activity = pageHost.getActivity();
        FragmentManager fm = null;
        if (activity instanceof AppCompatActivity) {
            fm = ((AppCompatActivity) activity).getSupportFragmentManager();
        }
        pagerAdapter = new FeedPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // Only interest pages update the strip. With pageCount 2, selecting position 2
                    // (the latest feed) leaves the highlight and selectedTab alone, so showHotFeed
                    // can return to the previous interest page.
                    if (pageCount > position) {
                        interestAdapter.setSelected(position);
                        interestTabs.scrollToPosition(position);
                        selectedTab = position;

                        FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(position);
                        feedFragment.onShow();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Initial pages: two interest feeds followed by the latest feed, matching pageCount 2.
        List<FeedFragment> fragments = new ArrayList<>();
        fragments.add(FeedFragment.newInstance("FOR_YOU", feedListener, pageHost));
        fragments.add(FeedFragment.newInstance("interest_video", feedListener, pageHost));
        fragments.add(FeedFragment.newInstance("LATEST", feedListener, pageHost));
        // pageCount is set before setFragments, so any page selection the adapter triggers while
        // taking the list already sees the correct boundary.
        pageCount = 2;
        pagerAdapter.setFragments(fragments);
    }

    private void observeViewModel() {
        // Each observer is tied to this page as its lifecycle owner and forwards the value to a
        // show* method.
        viewModel.getBanners().observe(this, new Observer<List<BannerItem>>() {
            @Override
            public void onChanged(@Nullable List<BannerItem> bannerItems) {
                showBanners(bannerItems);
            }
        });

        viewModel.getTopUser().observe(this, new Observer<TopUser>() {
            @Override
            public void onChanged(@Nullable TopUser topUser) {
                showTopUser(topUser);
            }
        });

        viewModel.getTopics().observe(this, new Observer<List<TopicInfo.TopicItem>>() {
            @Override
            public void onChanged(@Nullable List<TopicInfo.TopicItem> topicItems) {
                showTopics(topicItems);
            }
        });

        viewModel.getInterests().observe(this, new Observer<List<InterestSelection.SelectedInterest>>() {
            @Override
            public void onChanged(@Nullable List<InterestSelection.SelectedInterest> selectedInterests) {
                showInterestTabs(selectedInterests);
            }
        });

        viewModel.getRefreshResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer count) {
                // Null results are ignored; a count of 0 or more ends the refresh as a success and
                // a negative count, e.g. -1, as a failure, each after a 300 ms delay.
                if (count != null) {
                    refreshLayout.finishRefresh(300, count >= 0);
                }
            }
        });
    }

    /**
     * These lifecycle overrides only delegate to BasePage.
     */
    @Override
    public void onPageShow(ViewGroup container) {
        super.onPageShow(container);
    }

    @Override
    public void onPageHide(ViewGroup container) {
        super.onPageHide(container);
    }

    @Override
    public void onPageResult(int requestCode, int resultCode) {
        super.onPageResult(requestCode, resultCode);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    /** The main screen's sub-tab for this page (MSG_FILTER, arg1): 0 the hot feed, 1 the latest. */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // getTabAt returns null for an index outside the two tabs, so any other arg1 is ignored;
        // select() fires onTabSelected, which switches the feed.
        if (msg.what == MessageCodes.MSG_FILTER && tabLayout.getTabAt(msg.arg1) != null) {
            tabLayout.getTabAt(msg.arg1).select();
        }
    }

    /**
     * Created with the instance, before onViewCreated passes it to every FeedFragment. onRefresh
     * runs the full page refresh, and onRefreshResult hands the count to the view model, whose
     * result the refresh observer uses to stop the spinner.
     */
    private FeedFragment.FeedListener feedListener = new FeedFragment.FeedListener() {
        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onRefreshResult(int count) {
            viewModel.onRefreshResult(count);
        }

        @Override
        public void onHotGuideDismiss() {
            // The view argument is not used by the guide callbacks, so null is passed.
            hotGuideCallback.onClick(null);
        }
    };

    private void showBanners(List<BannerItem> banners) {
        // With an empty list the placeholder is shown; INVISIBLE keeps the carousel's size so the
        // header does not resize.
        if (CollectionUtils.isEmpty(banners)) {
            hotBanner.setVisibility(View.INVISIBLE);
            defaultBanner.setVisibility(View.VISIBLE);
        } else {
            defaultBanner.setVisibility(View.GONE);
            hotBanner.setVisibility(View.VISIBLE);
            // Each slide stays for 5000 ms.
            hotBanner.setDelayTime(5000);
            // bannerItems is rebuilt in the same order as urls, so the click position indexes the
            // item whose image was clicked.
            bannerItems.clear();
            ArrayList<String> urls = new ArrayList<>();
            for (BannerItem entry : banners) {
                urls.add(entry.imageUrl);
                bannerItems.add(entry);
            }
            hotBanner.setImages(urls)
                    .setImageLoader(new BannerImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Any banner click completes the banner guide, even when the item has
                            // no link.
                            bannerGuideCallback.onClick(null);

                            BannerItem item = bannerItems.get(position);
                            String action = item.link;
                            // Only items with a non-empty link are routed, and only those mark the
                            // banner guide as clicked in the data hub.
                            if (!TextUtils.isEmpty(action)) {
                                AppDataHub.INSTANCE.markClicked(GuideKey.BROWSE_OFFICIAL_ACTIVE);
                                LinkRouter router = new LinkRouter(hotBanner.getContext());
                                router.route(action);
                            }
                        }
                    })
                    .start();
            // The banner guide is bound after the carousel starts so its anchor, hotBanner, is
            // already visible.
            bannerGuideCallback.bindItem(hotBanner, bannerGuide);
        }
    }

    private void showTopics(List<TopicInfo.TopicItem> items) {
        topicController.setTopics(items);
    }

    private void showTopUser(TopUser topUser) {
        // The click callback is set before bind. The rank guide is bound afterwards, and
        // rankGuideCallback skips it while getCardView() returns null.
        userController.clickCallback = rankGuideCallback;
        userController.bind(topUserLayout, topUser);
        rankGuideCallback.bindItem(userController.getCardView(), rankGuide);
    }

    private void showInterestTabs(List<InterestSelection.SelectedInterest> items) {
        // An empty list hides the strip but leaves the pager's fragments as they were.
        if (CollectionUtils.isEmpty(items)) {
            interestTabs.setVisibility(View.GONE);
        } else {
            interestTabs.setVisibility(View.VISIBLE);
            interestAdapter.setData(items);

            List<FeedFragment> fragments = new ArrayList<>();
            for (InterestSelection.SelectedInterest interest : items) {
                // One fragment per interest id, in list order, so strip index and page index
                // match.
                fragments.add(FeedFragment.newInstance(interest.getId(), feedListener, pageHost));
            }
            pagerAdapter.updateInterestFragments(fragments);
            // The boundary now follows the adapter rather than the list size.
            pageCount = pagerAdapter.getInterestCount();
        }
    }

    /**
     * Expands the app bar with animation and scrolls the current feed to the top; any exception
     * from that step is caught and ignored.
     */
    public void refresh() {
        appBar.setExpanded(true, true);
        try {
            FeedFragment feedFragment = (FeedFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            feedFragment.scrollToTop();
        } catch (Exception e) {

        }

        // autoRefresh plays the pull animation and calls the OnRefreshListener set in
        // setupRefreshLayout, which reloads the view model and the current fragment.
        refreshLayout.autoRefresh();
    }

    /**
     * Each guide callback ignores its arguments and uses the fields. bindItem shows the bubble
     * only if it is not already visible and the guide store allows it; onClick hides it and marks
     * it completed.
     */
    private ArrowItemCallback<View> hotGuideCallback = new ArrowItemCallback<View>() {
        @Override
        public void bindItem(View view, ArrowTextView layout) {
            if (hotGuide.getVisibility() != View.VISIBLE) {
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.HOT_FEED)) {
                    hotGuide.setVisibility(View.VISIBLE);
                    AppDataHub.Statistics.showGuide(GuideKey.HOT_FEED, hotGuide, searchTitle);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Unlike the other two guides, the hot guide is marked clicked even when its bubble is
            // not showing.
            AppDataHub.INSTANCE.markClicked(GuideKey.HOT_FEED);
            if (hotGuide.getVisibility() == View.VISIBLE) {
                hotGuide.setVisibility(View.GONE);
                AppDataHub.Statistics.completeGuide(GuideKey.HOT_FEED);
            }
        }
    };

    private ArrowItemCallback<View> bannerGuideCallback = new ArrowItemCallback<View>() {
        @Override
        public void bindItem(View view, ArrowTextView layout) {
            if (bannerGuide.getVisibility() != View.VISIBLE) {
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.BROWSE_OFFICIAL_ACTIVE)) {
                    // The banner guide view is looked up again inside topLayout before it is shown
                    // next to hotBanner.
                    bannerGuide = topLayout.findViewById(R.id.guide_banner);
                    AppDataHub.Statistics.showGuide(GuideKey.BROWSE_OFFICIAL_ACTIVE, bannerGuide, hotBanner);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (bannerGuide.getVisibility() == View.VISIBLE) {
                bannerGuide.setVisibility(View.GONE);
                AppDataHub.Statistics.completeGuide(GuideKey.BROWSE_OFFICIAL_ACTIVE);
            }
        }
    };

    private ArrowItemCallback<View> rankGuideCallback = new ArrowItemCallback<View>() {
        @Override
        public void bindItem(View view, ArrowTextView layout) {
            if (rankGuide.getVisibility() != View.VISIBLE) {
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.RANK)) {
                    View cardView = userController.getCardView();
                    // The rank guide needs the card view as its anchor. If the card is not built
                    // yet, nothing is shown and the next showTopUser call tries again.
                    if (cardView != null) {
                        rankGuide = topLayout.findViewById(R.id.guide_rank);
                        AppDataHub.Statistics.showGuide(GuideKey.RANK, rankGuide, userController.getCardView());
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (rankGuide.getVisibility() == View.VISIBLE) {
                rankGuide.setVisibility(View.GONE);
                AppDataHub.Statistics.completeGuide(GuideKey.RANK);
            }
        }
    };

    /**
     * Image loader for the carousel. Each item is an image URL string from showBanners, and each
     * slide is a drawee view that loads from that URI.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object o, View view) {
            loadImage(context, o, (ImageView) view);
        }

        public void loadImage(Context context, Object o, ImageView imageView) {
            if (o != null) {
                // The cast holds because showBanners passes only imageUrl strings; null items are
                // skipped and leave the view empty.
                imageView.setImageURI(Uri.parse((String) o));
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Because a drawee view is returned here, the ImageView cast in displayImage always
            // holds.
            return new SimpleDraweeView(context);
        }
    }
}
