/*
 * Runs two requests for each search and joins their answers. One is a user lookup through
 * ResultModel with its page size set to USER_COUNT; the other is the first page of posts through
 * HomeFeedLoader over SearchPostSource. pending counts the answers still awaited, and onAnswer
 * shows the error, empty or content state once both are in. Later post pages skip that join and
 * append straight to the adapter. The view is cast to SearchContractView throughout; it gets the
 * user adapter in onViewCreated, and destroy detaches this presenter from userModel.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest tab of the search result page: the first users that the query finds (search/user)
 * above the newest posts that hold it (search/post), the posts in pages. The users' "all" button
 * opens the users tab.
 */
public class SearchLatestPresenter extends BaseResultPresenter implements SearchContract.SearchContractPresenter,
        SearchLatestUserAdapter.LatestUserListener, ResultModel.Listener, HomeFeedLoader.Listener {

    /**
     * Passed to userModel as its page size in the constructor.
     */
    private static final int USER_COUNT = 3;

    private final SearchLatestUserAdapter adapter;
    private final ResultModel userModel = new ResultModel();
    private final HomeFeedLoader loader = new HomeFeedLoader();
    private final SearchPostSource source = new SearchPostSource();
    private SearchTopicContract.SearchTopicContractPresenter topicPresenter;
    private String query;
    private boolean withToken;
    /**
     * Starts true, so canLoadMore stays false until a refresh reports more posts.
     */
    private boolean complete = true;
    /** The first page is shown once both of its answers are in; a failed one shows the error. */
    private int pending;
    /**
     * The last nonzero code among the current search's answers; search resets it to 0.
     */
    private int failure;
    private List<SortableItem> users;
    private List<ChatSession> posts;

    public SearchLatestPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        ((SearchContract.SearchContractView) view).setPresenter(this);
        adapter = new SearchLatestUserAdapter(fragmentManager, this);
        userModel.setPageSize(USER_COUNT);
        userModel.addListener(this);
        loader.setSource(source);
        loader.setListener(this);
    }

    @Override
    protected ViewPluginV2 createPlugin() {
        return SearchContract.SearchContractFactory.createView();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ((SearchContract.SearchContractView) view).setUserAdapter(adapter);
    }

    @Override
    public void setTopicPresenter(SearchTopicContract.SearchTopicContractPresenter presenter) {
        topicPresenter = presenter;
    }

    @Override
    public void search(String query, boolean withToken) {
        this.query = query;
        this.withToken = withToken;
        // Two answers are awaited: onResult from userModel and onRefreshResult from loader. Each
        // of them calls onAnswer, which counts this down.
        pending = 2;
        failure = 0;
        // Set before loader.refresh, so that the request built for the refresh reads the new query
        // and token flag from the source.
        source.setQuery(query, withToken);
        ((SearchContract.SearchContractView) view).showLoadingState();
        userModel.search(query, withToken);
        loader.refresh();
    }

    @Override
    public void retry() {
        // Reruns both requests with the last query and flag. Before any search, query is still
        // null.
        search(query, withToken);
    }

    @Override
    public void loadNextPage() {
        loader.loadMore();
    }

    @Override
    public boolean canLoadMore() {
        // No paging while the first page's two answers are outstanding, or after the loader has
        // reported the posts complete.
        return !complete && pending == 0;
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void setOffset(int top, int bottom) {
        ((SearchContract.SearchContractView) view).setOffset(top, bottom);
    }

    @Override
    public void onStart() {
        ((SearchContract.SearchContractView) view).onStart();
    }

    @Override
    public void onStop() {
        ((SearchContract.SearchContractView) view).onStop();
    }

    @Override
    public void destroy() {
        super.destroy();
        userModel.removeListener(this);
    }

    @Override
    public void onUserClick(SortableItem user) {
        FollowActions.openProfile(true, !withToken, user.getUserId());
    }

    @Override
    public void onAllUsersClick() {
        if (topicPresenter != null) {
            topicPresenter.selectUserTab();
        }
    }

    @Override
    public void onResult(List<Object> items, int loadRequest, int code) {
        // Builds a fresh list on each answer, and null items give an empty list. Each element is
        // cast to SortableItem, so any other type throws ClassCastException.
        users = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            users.add((SortableItem) items.get(i));
        }
        onAnswer(code);
    }

    /**
     * This presenter only ever calls userModel.search, so extra user pages are not used.
     */
    @Override
    public void onMoreResult(List<Object> items, int loadRequest, boolean hasMore, int code) {
    }

    @Override
    public void onRefreshResult(HomeFeedLoader loader, List<ChatSession> likes, int count, boolean complete, int code) {
        // Both fields are set even when code is nonzero; onAnswer then shows the error state
        // instead of using them.
        this.complete = complete;
        posts = likes;
        onAnswer(code);
    }

    @Override
    public void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> likes, boolean complete, int code) {
        // A failed page is dropped and complete stays as it was, so canLoadMore still allows
        // another attempt.
        if (code == 0) {
            this.complete = complete;
            adapter.appendLikes(likes);
        }
    }

    private void onAnswer(int code) {
        if (code != 0) {
            failure = code;
        }
        // Example: search sets pending to 2. The first answer brings it to 1 and returns; the
        // second brings it to 0 and goes on to show the result.
        if (--pending > 0) {
            return;
        }
        SearchContract.SearchContractView latestView = (SearchContract.SearchContractView) view;
        // One failure hides both answers: the error state shows even if the other request
        // succeeded, and retry reruns both.
        if (failure != 0) {
            latestView.showErrorState();
            return;
        }
        // Users and posts reach the adapter together, both from the current search, and only after
        // both requests have answered.
        adapter.setUsers(users, posts);
        if (CollectionUtils.isEmpty(users) && CollectionUtils.isEmpty(posts)) {
            latestView.showEmptyState();
        } else {
            latestView.showContent();
        }
    }
}
