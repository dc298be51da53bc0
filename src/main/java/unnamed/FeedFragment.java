package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.commonui.widget.ArrowTextView;

import java.util.List;

/**
 * One feed of the discovery page: the posts that the server lists under a feed type (the hot
 * feed, the video feed, the latest posts, or an interest's id), loaded when first shown, in the
 * rows that Home shows (FeedCardAdapter) and paged as Home pages.
 */
public class FeedFragment extends Fragment implements HomeFeedLoader.Listener, EndlessCallback, OnLoadMoreListener {

    public interface FeedListener {
        void onRefresh();

        /** count new posts, or -1 when the refresh failed. */
        void onRefreshResult(int count);

        void onHotGuideDismiss();
    }

    private final HomeFeedLoader loader = new HomeFeedLoader();
    private FeedCardAdapter adapter;
    private FeedListener listener;
    private RecyclerView listView;
    private boolean loaded;

    public static FeedFragment newInstance(final String type, FeedListener listener, FragmentManager2 host) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.adapter = new FeedCardAdapter(host, type) {
            @Override
            public LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
                LoadMoreViewHolder2 holder = super.createItemHolder(parent, viewType);
                // A visitor's rows are cards, as a visitor's profile is (UserHostContract): a tap
                // is only reported, and a post opens in its detail page's card mode, which asks
                // to sign in.
                if (holder instanceof ActionItemViewHolder && !AccountManager.getInstance().isLogin()) {
                    ((ActionItemViewHolder) holder).setActionListener(new ToggleListener() {
                        @Override
                        public void onToggle(int actionType, boolean state) {
                            RegisterSession.getInstance().setActionType(actionType);
                        }
                    });
                }
                return holder;
            }
        };
        fragment.adapter.setOnLoadMoreListener(fragment);
        // The adapter calls this with a null view whenever the feed's sixth post is bound, as the
        // hot guide's own tap does.
        fragment.adapter.setThumbClickListener(new ArrowItemCallback<View>() {
            @Override
            public void onClick(View view) {
                if (fragment.listener != null) {
                    fragment.listener.onHotGuideDismiss();
                }
            }

            @Override
            public void bindItem(View item, ArrowTextView view) {
            }
        });
        fragment.loader.setSource(new HomeFeedSource() {
            @Override
            public ApiRequest createRequest(String cursor) {
                ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
                request.setPath("discovery/feed/" + type, true);
                request.putParam("count", PAGE_SIZE);
                request.putParam("cursor", cursor);
                return request;
            }
        });
        fragment.loader.setListener(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            // Recreated by the system without its rows, loader and listener: the page builds its
            // feeds again, so this one leaves.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public String getType() {
        return getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new EndlessScrollListener(this));
        return listView;
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    /** Near the list's end, or on a failed page's row coming into view: the next page. */
    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            adapter.startLoadingMore();
            loader.loadMore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShow();
        }
    }

    /** The first showing loads the feed. */
    public void onShow() {
        if (!loaded) {
            loaded = true;
            loader.refresh();
        }
    }

    public void refresh() {
        loaded = true;
        loader.refresh();
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void onRefreshResult(HomeFeedLoader loader, List<ChatSession> list, int count, boolean complete, int code) {
        if (code == 0) {
            adapter.setLikes(list);
            if (complete) {
                adapter.showNoMore();
            } else {
                adapter.hideFooter();
            }
        }
        if (listener != null) {
            listener.onRefreshResult(code == 0 ? count : -1);
        }
    }

    @Override
    public void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> list, boolean complete, int code) {
        if (code != 0) {
            adapter.showLoadError();
        } else {
            adapter.appendLikes(list);
            if (complete) {
                adapter.showNoMore();
            } else {
                adapter.showLoadingFooter();
            }
        }
    }
}
