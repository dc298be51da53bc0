/*
 * Shows the post tab's search results as a vertical RecyclerView with empty, error and loading
 * overlays. It keeps card playback in step with scrolling, window attachment, pause/resume and
 * visibility. createView inflates the layout and bindViews wires everything, so the other methods
 * rely on it having run. A PlaybackHelper scroll listener sends play and stop requests to the
 * adapter from setAdapter when that adapter is a BaseCardAdapter, and each stop path resets the
 * helper. Loading more and retrying go to the presenter from setPresenter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.wl.R;

public class SearchPostView implements SearchPostContract.ContractView, EndlessCallback {
    private RecyclerView mRecyclerView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;

    private SearchPostContract.Presenter presenter;

    /**
     * The callbacks read mRecyclerView, so they are only valid after bindViews. With an adapter
     * that is not a BaseCardAdapter, both do nothing.
     */
    private PlaybackHelper playbackHelper = new PlaybackHelper(new PlaybackHelper.PlaybackListener() {
        @Override
        public void stopPlayback() {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).stopPlaying();
                // Resetting on every stop keeps the helper's view of playback in line with the
                // adapter.
                playbackHelper.reset();
            }
        }

        @Override
        public void onPlayRequest(int pos, MediaItem item) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).playItem(pos);
            }
        }
    });

    @Override
    public View createView(Context context, Bundle savedState) {
        // With a null parent, the root's layout_ attributes are not applied, and the caller
        // attaches the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.search_post_layout, null);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.search_post_recycler_view);
        emptyView = (EmptyView) v.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) v.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) v.findViewById(R.id.common_loading_view);
        LinearLayoutManager manager = new LinearLayoutManager(v.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The endless listener gets this object as its EndlessCallback, with canLoadMore and
        // onLoadMore below. The helper is a second listener on the same list.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(this));
        mRecyclerView.addOnScrollListener(playbackHelper);
        // The empty message is set once; showEmpty only toggles it.
        emptyView.showImageText(com.quadetec.im.R.drawable.ic_common_empty, LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_no_result"));
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload goes straight to the presenter's retry, and no tracker action is recorded
                // here.
                presenter.retry();
            }
        });
        mRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reattaching replays an idle scroll state into the helper, as happens after a
                // scroll ends.
                playbackHelper.onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching stops playback and resets the helper, matching onPause.
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter != null && adapter instanceof BaseCardAdapter) {
                    ((BaseCardAdapter) adapter).stopPlaying();
                    playbackHelper.reset();
                }
            }
        });
    }

    @Override
    public void setAdapter(SearchFollowAdapter adapter) {
        // Playback commands reach this adapter only if it extends BaseCardAdapter.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void attach() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void setPresenter(SearchPostContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getView() {
        // Returns the list itself rather than the inflated root.
        return mRecyclerView;
    }

    @Override
    public void showError() {
        // Each state method writes all three overlays, so only the latest call counts; showContent
        // hides all of them.
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        // Resume is forwarded only to a card adapter, and the helper is left untouched.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause stops playback and resets the helper, the same pair used on detach and when
        // hidden.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).stopPlaying();
            playbackHelper.reset();
        }
    }

    /**
     * Only the old visibility is checked. An old value of 2 resumes the adapter, and any other old
     * value stops it and resets the helper, whatever the new value is.
     */
    @Override
    public void onVisibilityChanged(int visibility, int oldVisibility) {
        if (oldVisibility == 2) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).onResume();
            }
        } else {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).stopPlaying();
                playbackHelper.reset();
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // The paging decision is the presenter's, so a call before setPresenter would throw.
        return presenter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Starts the next-page load through the presenter; whether more can load was already asked
        // through canLoadMore.
        presenter.startLoadingMore();
    }
}
