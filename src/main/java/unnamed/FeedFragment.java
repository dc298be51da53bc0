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
import android.widget.TextView;

import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed of the discovery page: the posts that the server lists under a feed type (the hot
 * feed, the video feed, the latest posts, or an interest's id), loaded when first shown.
 */
public class FeedFragment extends Fragment implements HomeFeedLoader.Listener {

    public interface FeedListener {
        void onRefresh();

        /** count new posts, or -1 when the refresh failed. */
        void onRefreshResult(int count);

        void onHotGuideDismiss();
    }

    private final HomeFeedLoader loader = new HomeFeedLoader();
    private final List<ChatSession> posts = new ArrayList<>();
    private final PostAdapter adapter = new PostAdapter();
    private FeedListener listener;
    private RecyclerView listView;
    private boolean loaded;
    private boolean complete;

    public static FeedFragment newInstance(final String type, FeedListener listener, FragmentManager2 host) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.listener = listener;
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

    public String getType() {
        return getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new EndlessScrollListener(new EndlessCallback() {
            @Override
            public boolean canLoadMore() {
                return !complete;
            }

            @Override
            public void onLoadMore() {
                loader.loadMore();
            }
        }));
        return listView;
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
            this.complete = complete;
            posts.clear();
            posts.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onRefreshResult(code == 0 ? count : -1);
        }
    }

    @Override
    public void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> list, boolean complete, int code) {
        if (code == 0) {
            this.complete = complete;
            posts.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatSession post = posts.get(position);
            ((TextView) holder.itemView).setText(post.getNickname() + ": " + post.getText());
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }
}
