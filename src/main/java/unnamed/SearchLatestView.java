/*
 * Renders the latest-results tab of search as a vertical RecyclerView with empty, error and
 * loading overlays. It also ties card media playback to scrolling, window attachment, lifecycle
 * and visibility. createView inflates the layout and bindViews wires the list, so every other
 * method assumes createView has already run. A PlaybackHelper listens to scrolls and, through its
 * listener, tells the adapter installed by setUserAdapter to play or stop, and each stop also
 * resets the helper. Paging and retry go to the presenter from setPresenter, which must be set
 * before the user can scroll or tap reload.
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

public class SearchLatestView implements SearchContract.SearchContractView, EndlessCallback {
    private RecyclerView mRecyclerView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;

    private SearchContract.SearchContractPresenter presenter;

    /**
     * Shared playback hook. Its callbacks read mRecyclerView, so they only work once bindViews has
     * run. Commands reach the adapter only when it is a BaseCardAdapter; with any other adapter,
     * or none, both callbacks do nothing.
     */
    private PlaybackHelper playbackHelper = new PlaybackHelper(new PlaybackHelper.PlaybackListener() {
        @Override
        public void stopPlayback() {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).stopPlaying();
                // Resetting together with the stop is the same pairing used on every stop path in
                // this class, so the helper and the adapter agree on what is playing.
                playbackHelper.reset();
            }
        }

        @Override
        public void onPlayRequest(int pos, MediaItem item) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            // pos is the position reported by the helper and is passed to the adapter unchanged.
            if (adapter != null && adapter instanceof BaseCardAdapter) {
                ((BaseCardAdapter) adapter).playItem(pos);
            }
        }
    });

    @Override
    public View createView(Context context, Bundle savedState) {
        // With a null parent, the root's layout_ attributes are not applied and the view is not
        // attached here; the caller adds it.
        View v = LayoutInflater.from(context).inflate(R.layout.search_latest_layout, null);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.search_latest_recycler_view);
        emptyView = (EmptyView) v.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) v.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) v.findViewById(R.id.common_loading_view);
        LinearLayoutManager manager = new LinearLayoutManager(v.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The endless listener receives this object as its EndlessCallback, whose canLoadMore and
        // onLoadMore are at the end of the class. The playback helper is a second scroll listener
        // on the same list.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(this));
        mRecyclerView.addOnScrollListener(playbackHelper);
        // The empty message is set once here; showEmptyState only toggles its visibility.
        emptyView.showImageText(com.quadetec.im.R.drawable.ic_common_empty, LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_no_result"));
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload retries through the presenter and records tracker action 4.
                presenter.retry();
                ActionTracker.INSTANCE.setAction(4);
            }
        });
        mRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On reattach, an idle scroll state is fed to the helper, so it handles the list
                // as it does after a scroll ends.
                playbackHelper.onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the window stops playback and resets the helper, the same as onStop.
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter != null && adapter instanceof BaseCardAdapter) {
                    ((BaseCardAdapter) adapter).stopPlaying();
                    playbackHelper.reset();
                }
            }
        });
    }

    @Override
    public void setUserAdapter(SearchLatestUserAdapter adapter) {
        // The adapter gets playback commands only if it also extends BaseCardAdapter.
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
    public void setPresenter(SearchContract.SearchContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorState() {
        // Each state method sets all three overlays, so the result never depends on the previous
        // state. showContent hides all three.
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingState() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {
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
    public View getView() {
        // Returns the list itself, not the root inflated in createView.
        return mRecyclerView;
    }

    @Override
    public void onStart() {
        // Start only forwards onResume to a card adapter; the playback helper is not touched.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).onResume();
        }
    }

    @Override
    public void onStop() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).stopPlaying();
            playbackHelper.reset();
        }
    }

    @Override
    public void setOffset(int top, int bottom) {
        // Only top and bottom are padded; left and right are set to 0, replacing any horizontal
        // padding from the layout.
        mRecyclerView.setPadding(0, top, 0, bottom);
    }

    @Override
    public void onDestroyView() {
        // Teardown reuses onStop, so playback stops and the helper is reset when the view goes
        // away.
        onStop();
    }

    /**
     * Only the old value is checked, never the new visibility. An old value of 2 resumes the
     * adapter, and any other old value stops it and resets the helper. For example, visibility 2
     * with old value 0 still stops.
     */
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
        // The paging decision belongs to the presenter, so a call before setPresenter would throw.
        return presenter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Each time the endless listener fires, this requests the next page and records tracker
        // action 2.
        presenter.loadNextPage();
        ActionTracker.INSTANCE.setAction(2);
    }
}
