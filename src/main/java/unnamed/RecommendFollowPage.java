/*
 * Shows a paged list of recommended users to follow, with pull-to-refresh, endless scrolling and
 * full-screen loading, empty and error states. RecommendViewModel supplies three streams: a fresh
 * first page, further pages and a load state. Its observers reset or advance pageIndex and hasMore
 * and switch among the four state views. Follow and unfollow results arrive from FollowManager,
 * which is registered in createView and unregistered in onDestroyView, and are passed on to the
 * adapter.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.wl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@PageName("RecommendFollowPage")
public class RecommendFollowPage extends BaseMainPage implements FollowManager.FollowListener {

    private TextView titleText;
    private ImageView backButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;
    private ImageView nextButton;

    /**
     * Index of the last loaded page; it is 0 after a refresh, and the next load-more request asks
     * for pageIndex + 1.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    private RecommendFollowAdapter adapter;
    private View mView;

    /**
     * The field initializer runs after the BaseMainPage constructor returns, so this page is fully
     * constructed when ViewModelProviders2.of(this) is called.
     */
    private RecommendViewModel viewModel = ViewModelProviders2.of(this).get(RecommendViewModel.class);

    public static void openRecommendPage() {
        EventBus.getInstance().post(new BusEvent(EventIds.PAGE_RECOMMEND_FOLLOW, null));
    }

    public RecommendFollowPage(PageHost pageHost, PageConfig config, PageCallback pageCallback) {
        super(pageHost, config, pageCallback);
    }

    @Override
    protected View createView(ViewGroup parent, Bundle config) {
        // The views and the view-model observers are set up before refresh is requested, so the
        // first result is delivered to them.
        initView(parent);
        bindListeners();
        viewModel.refresh();
        FollowManager.getInstance().register(this);

        return mView;
    }

    @Override
    public void onDestroyView(ViewGroup container) {
        super.onDestroyView(container);
        FollowManager.getInstance().unregister(this);
    }

    private void initView(ViewGroup parent) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_recommend_follow_layout, null);
        titleText = mView.findViewById(R.id.tv_common_title);
        backButton = mView.findViewById(R.id.iv_common_back);
        nextButton = (ImageView) mView.findViewById(R.id.iv_common_next);
        recyclerView = mView.findViewById(R.id.rv_recommend_user);
        refreshLayout = mView.findViewById(R.id.pullLayout_recommend);
        emptyView = mView.findViewById(R.id.common_empty_view);
        errorView = mView.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) mView.findViewById(R.id.common_loading_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        adapter = new RecommendFollowAdapter();
        recyclerView.setAdapter(adapter);
        // The refresh layout's own load-more is turned off, because paging is handled by the
        // EndlessScrollListener added in bindListeners.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        titleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_follow_recommend_title"));
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageHost) pageHost).onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new BusEvent(EventIds.PAGE_AFTER_RECOMMEND, null));
            }
        });
        emptyView.showImageButton(com.quadetec.im.R.drawable.ic_common_empty,
            LocalizedStrings.getString(LocalizedStrings.Module.USER, "follow_list_empty"), new EmptyView.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    viewModel.refresh();
                }
            });

        recyclerView.addOnScrollListener(new EndlessScrollListener(new EndlessCallback() {
            @Override
            public boolean canLoadMore() {
                // Becomes false after an empty page and is reset by a refresh.
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                // Shows the footer spinner, then requests the next page. For example, right after
                // a refresh pageIndex is 0, so page 1 is requested.
                adapter.showFooterLoading();
                viewModel.loadMore(pageIndex + 1);
            }
        }));

        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                showLoading();
                viewModel.refresh();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PageParams params) {
                viewModel.refresh();
            }
        });

        viewModel.getRefreshUsers().observe(this, new Observer<List<RecommendUser2>>() {
            @Override
            public void onChanged(@Nullable List<RecommendUser2> recommendUserList) {
                // A null refresh result is ignored, and screen state is left to the load-state
                // observer. A non-null list replaces the data and resets paging, so a
                // pull-to-refresh re-enables endless loading.
                if (recommendUserList == null) {
                    return;
                } else {
                    pageIndex = 0;
                    hasMore = true;
                    adapter.setData(recommendUserList);
                }
            }
        });

        viewModel.getMoreUsers().observe(this, new Observer<List<RecommendUser2>>() {
            @Override
            public void onChanged(@Nullable List<RecommendUser2> recommendUsers) {
                // A null page shows the footer error and leaves pageIndex unchanged, so the next
                // scroll asks for the same page again. An empty page stops paging but still
                // advances the index; for example, with pageIndex 2 an empty page 3 gives
                // pageIndex 3 and hasMore false.
                if (recommendUsers == null) {
                    adapter.showFooterError();
                } else {
                    if (recommendUsers.size() == 0) {
                        hasMore = false;
                        adapter.showFooterNoMore();
                    }
                    pageIndex++;
                    adapter.addData(recommendUsers);
                }
            }
        });

        viewModel.getLoadState().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(@Nullable LoadState state) {
                if (state == null) {
                    return;
                }
                // Full-screen states apply only while the adapter has no rows. Once rows exist,
                // LOADING keeps the list, and ERROR falls back to content so the existing rows
                // stay visible. CONTENT and ERROR both stop the pull indicator.
                switch (state) {
                    case LOADING:
                        if (adapter.getRealItemCount() == 0) {
                            showLoading();
                        }
                        break;
                    case CONTENT:
                        refreshLayout.finishRefresh();
                        if (adapter.getRealItemCount() == 0) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                        break;
                    case ERROR:
                        refreshLayout.finishRefresh();
                        if (adapter.getRealItemCount() == 0) {
                            showError();
                        } else {
                            showContent();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each show method makes exactly one of the loading, list, empty and error views visible and
     * sets the other three to INVISIBLE.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFollowResult(String uid, int errCode) {
        // errCode 0 lets the adapter mark the user as followed. Any other code rebinds all rows
        // from the adapter's current data.
        if (errCode == 0) {
            adapter.onFollowed(uid);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnfollowResult(String uid, int errCode) {
        // Same rule as onFollowResult, applied to unfollowing.
        if (errCode == 0) {
            adapter.onUnfollowed(uid);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
