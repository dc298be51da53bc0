/*
 * Loads and pages user search results into a SearchUserListAdapter and switches its view between
 * loading, empty, content and error. search stores the query and browse flag, starts the model and
 * shows loading. The model replies through onResult for the first page and onMoreResult for later
 * pages, with a page size of 20. Paging starts from the view via startLoadingMore, or from the
 * adapter via onLoadMore, which checks canLoadMore first.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends BaseResultPresenter implements ResultModel.Listener, SearchResultContract.Callback, OnLoadMoreListener {

    private String query;
    private final SearchUserListAdapter resultAdapter;
    private final ResultModel resultModel;

    private boolean browseMode;

    @Override
    protected ViewPluginV2 createPlugin() {
        return createViewContract();
    }

    public SearchResultPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        ((SearchResultContract.ContractView) view).setCallback(this);
        resultAdapter = new SearchUserListAdapter();
        resultAdapter.setOnLoadMoreListener(this);
        resultAdapter.setOnItemClickListener(
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, Object object) {
                        if (object instanceof SortableItem) {
                            SortableItem item = (SortableItem) object;
                            // Opens the tapped user's profile with the inverse of the stored
                            // browse flag.
                            FollowActions.openProfile(true, !browseMode, item.getUserId());
                        }
                    }
                }
        );
        resultModel = new ResultModel();
        resultModel.setPageSize(20);
    }

    protected SearchResultContract.ContractView createViewContract() {
        return SearchResultContract.ContractViewFactory.create();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ((SearchResultContract.ContractView) view).setAdapter(resultAdapter);
        // The model listener is added once the view exists and removed in destroy.
        resultModel.addListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        resultModel.removeListener(this);
    }

    @Override
    public void detach() {
        super.detach();
        // Detaching drops the listed items; a later result or retry fills them again.
        resultAdapter.setItems(null);
    }

    @Override
    public void search(String query, boolean browseMode) {
        this.query = query;
        this.browseMode = browseMode;
        resultModel.search(query, browseMode);
        ((SearchResultContract.ContractView) view).showLoading();
    }

    @Override
    public void retry() {
        // Retry repeats the last search with its stored query and flag.
        search(query, browseMode);
    }

    @Override
    public boolean canLoadMore() {
        return resultAdapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        // The footer switches to loading before the request goes out.
        resultAdapter.startLoadingMore();
        resultModel.loadMore(browseMode);
    }

    @Override
    public void onResult(List<Object> items, int loadRequest, int code) {
        if (code == 0) {
            // The first page replaces all items. Emptiness is judged on the raw list, before
            // non-user objects are filtered out.
            resultAdapter.setItems(toTopics(items));
            resultAdapter.hideFooter();
            if (CollectionUtils.isEmpty(items)) {
                ((SearchResultContract.ContractView) view).showEmpty();
            } else {
                ((SearchResultContract.ContractView) view).showContent();
            }
        } else {
            ((SearchResultContract.ContractView) view).showError();
        }
    }

    private List<SortableItem> toTopics(List<Object> items) {
        // Keeps only SortableItem entries, so [user, string, user] gives two users. Null or empty
        // input gives an empty list.
        List<SortableItem> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(items)) {
            return result;
        }
        for (Object object : items) {
            if (object instanceof SortableItem) {
                result.add((SortableItem) object);
            }
        }
        return result;
    }

    @Override
    public void onMoreResult(List<Object> items, int loadRequest, boolean hasMore, int code) {
        if (code == 0) {
            resultAdapter.addItems(toTopics(items));
            // The footer shows loading while more pages exist and a no-more marker otherwise. On
            // failure it shows a load error, and the items already listed stay.
            if (hasMore) {
                resultAdapter.showLoadingFooter();
            } else {
                resultAdapter.showNoMore();
            }
        } else {
            resultAdapter.showLoadError();
        }
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            startLoadingMore();
        }
    }
}
