/*
 * Drives the posts tab with a HomeFeedLoader over its own SearchPostSource. search sets the query
 * on the source, shows loading and refreshes. The refresh result replaces the adapter's posts and
 * picks the error, empty or content state, while load-more results append. The view is cast to the
 * contract view; it gets this presenter in the constructor and the adapter once created.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * The posts tab: the posts whose text holds the query, in pages, as feed cards.
 */
public class SearchPostPresenter extends BaseResultPresenter implements SearchPostContract.Presenter, HomeFeedLoader.Listener {

    private final SearchFollowAdapter adapter;
    private final HomeFeedLoader loader = new HomeFeedLoader();
    private final SearchPostSource source = new SearchPostSource();
    private String query;
    private boolean withToken;
    /**
     * Stays true until a successful refresh says otherwise, so there is no paging before the first
     * page.
     */
    private boolean complete = true;

    public SearchPostPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        ((SearchPostContract.ContractView) view).setPresenter(this);
        adapter = new SearchFollowAdapter(fragmentManager);
        loader.setListener(this);
        loader.setSource(source);
    }

    @Override
    protected ViewPluginV2 createPlugin() {
        return new SearchPostView();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ((SearchPostContract.ContractView) view).setAdapter(adapter);
    }

    @Override
    public void search(String query, boolean withToken) {
        this.query = query;
        this.withToken = withToken;
        // Comes before refresh, so the request that createRequest builds carries the new query.
        source.setQuery(query, withToken);
        ((SearchPostContract.ContractView) view).showLoading();
        loader.refresh();
    }

    @Override
    public void retry() {
        // Repeats the last search; before any search, query is null.
        search(query, withToken);
    }

    @Override
    public boolean canLoadMore() {
        return !complete;
    }

    @Override
    public void startLoadingMore() {
        loader.loadMore();
    }

    @Override
    public void onRefreshResult(HomeFeedLoader loader, List<ChatSession> likes, int count, boolean complete, int code) {
        SearchPostContract.ContractView postView = (SearchPostContract.ContractView) view;
        // On failure the old posts and complete flag stay, and the error state covers them.
        if (code != 0) {
            postView.showError();
            return;
        }
        this.complete = complete;
        adapter.setLikes(likes);
        if (CollectionUtils.isEmpty(likes)) {
            postView.showEmpty();
        } else {
            postView.showContent();
        }
    }

    @Override
    public void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> likes, boolean complete, int code) {
        // A failed page is ignored and complete is unchanged, so canLoadMore stays true and the
        // next scroll can try again.
        if (code == 0) {
            this.complete = complete;
            adapter.appendLikes(likes);
        }
    }
}
