/*
 * Backs the screen where a search is typed. It shows history and suggestions from SearchModel,
 * plus topics from HistoryModel, through one SearchHistoryAdapter. Typing calls onQueryChanged,
 * which filters the list at once and, after a 300 ms quiet period, starts a model search. Results
 * return through onSearchResult and are dropped if the query has since changed. Submitting, from
 * the view or a tapped keyword, saves the text to history on a background thread, closes this
 * screen and posts a search-result event with the query and browse flag. Tapping a topic or a user
 * triggers its own navigation.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends BasePresenter implements SearchModel.Listener, SearchPageContract.Callback, SearchItemListener {
    private String query;
    private final SearchModel searchModel;
    private final HistoryModel historyModel;

    private boolean browseMode;

    /**
     * Topics from HistoryModel replace the adapter's topic section; hotCount is not used.
     */
    private HistoryModel.Listener resultListener = new HistoryModel.Listener() {
        @Override
        public void onHistoryLoaded(List<TopicInfo.TopicItem> history, int hotCount) {
            searchAdapter.setTopics(history);
        }
    };

    /**
     * Handles taps in the topic and history sections. Topic events carry the browse flag under the
     * key isBrowse.
     */
    private SearchHistoryAdapter.SearchHistoryListener topicListener = new SearchHistoryAdapter.SearchHistoryListener() {
        @Override
        public void onTopicClick(TopicInfo.TopicItem topicItem) {
            Bundle b = new Bundle();
            b.putSerializable("key_topic", topicItem);
            b.putBoolean("isBrowse", browseMode);
            EventDispatcher.getInstance().post(new BusEvent(EventIds.TOPIC_DETAIL, b));
            // Page id 3 and the topic name go to the tracker for the opened topic.
            PageEventTracker.INSTANCE.setPageId(3);
            PageEventTracker.INSTANCE.setTitle(topicItem.name);
            PageEventTracker.INSTANCE.reportTitle();
        }

        @Override
        public void onMoreTopicsClick() {
            Bundle b = new Bundle();
            b.putBoolean("isBrowse", browseMode);
            EventDispatcher.getInstance().post(new BusEvent(EventIds.TOPIC_LIST, b));
        }

        @Override
        public void onAllHistoryClick() {
            // Shows the full history with the more option turned off, since everything is already
            // listed.
            searchAdapter.setData(searchModel.getHistory(), false);
        }
    };

    private final SearchHistoryAdapter searchAdapter;

    @Override
    protected ViewPluginLite createView() {
        return createViewContract();
    }

    public SearchPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        // The listeners are registered here, before bindView runs, so topic loads and taps reach
        // this presenter from the start.
        searchAdapter = new SearchHistoryAdapter(this);
        searchModel = new SearchModel();
        historyModel = new HistoryModel();
        historyModel.addListener(resultListener);
        searchAdapter.setListener(topicListener);
        searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object object) {
                // Taps are dispatched by payload type. A user row closes this screen and opens the
                // profile with the current browse flag, and a keyword or plain string is submitted
                // as a search. Any other payload is ignored.
                if (object instanceof SearchItem) {
                    SearchItem searchItem = (SearchItem) object;
                    Object data = searchItem.getData();
                    if (data instanceof SortableItem) {
                        onBackPressed();
                        SortableItem item = (SortableItem) data;
                        FollowActions.openProfile(true, browseMode, item.getUserId());
                    } else if (data instanceof KeywordItem) {
                        KeywordItem item = (KeywordItem) data;
                        onSubmit(item.getKeyword());
                    } else if (data instanceof String) {
                        onSubmit((String) data);
                    }
                }
            }
        });
    }

    protected SearchPageContract.ContractView createViewContract() {
        return SearchPageContract.ContractViewFactory.create();
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Only the query falls back to saved state. browseMode comes from the arguments alone and
        // stays false when there are none.
        String query = null;
        if (arguments != null) {
            query = arguments.getString("search_query");
            browseMode = arguments.getBoolean("is_browse");
        }
        if (savedInstanceState != null && TextUtils.isEmpty(query)) {
            query = savedInstanceState.getString("search_query");
        }
        ((SearchPageContract.ContractView) view).setCallback(this);
        ((SearchPageContract.ContractView) view).setAdapter(searchAdapter);
        List<SearchItem> searchHistory = searchModel.getHistoryItems();
        // The second argument turns on the adapter's more option when more than two entries exist:
        // 3 entries give true, 2 give false.
        searchAdapter.setData(searchHistory, searchModel.getHistoryCount() > 2);
        if (!TextUtils.isEmpty(query)) {
            ((SearchPageContract.ContractView) view).setText(query);
        }
        // Topic history is enabled only outside browse mode.
        historyModel.setEnabled(!browseMode);
    }

    /**
     * The pending delayed search, replaced on every new query.
     */
    private Disposable searchDisposable;

    @Override
    public void onQueryChanged(final String query) {
        // The list is filtered locally on every change, even a repeat, before the duplicate check;
        // an empty query refreshes the adapter instead.
        if (TextUtils.isEmpty(query)) {
            searchAdapter.refresh();
        } else {
            searchAdapter.searchKeyword(query, null);
        }
        // An unchanged query skips scheduling; TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(query, this.query)) {
            return;
        }
        this.query = query;
        // Cancels a search that has not run yet, so only the last query within 300 ms is sent. For
        // example, typing "c", "ca", "cat" 100 ms apart runs one search, for "cat".
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // Debounce typing: only the latest query is searched after a short delay
        searchDisposable = Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Runs on a fresh thread, and the model's third argument is the inverse of
                // browseMode.
                searchModel.search(query, SearchPresenter.this, !browseMode);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onSubmit(final String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        ((SearchPageContract.ContractView) view).hideKeyboard();
        // A history entry with kind 0 and type 0 that holds the submitted text.
        final SearchItem item = new SearchItem();
        item.setKind(0);
        item.setType(0);
        item.setText(query);
        // The history write runs off the calling thread and is not awaited before navigation.
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                searchModel.addItem(item);
            }
        });
        // Closes this screen, then posts the event that opens results with the query and browse
        // flag.
        onBackPressed();

        Bundle b = new Bundle();
        b.putString("search_query", query);
        b.putBoolean("is_browse", browseMode);
        EventDispatcher.getInstance().post(new BusEvent(EventIds.SEARCH_RESULT, b));
    }

    @Override
    public void hideKeyboard() {
        ((SearchPageContract.ContractView) view).hideKeyboard();
    }

    @Override
    public void onSearchResult(String keyword, List<SearchItem> items, int code) {
        // Successful results are applied only if their keyword still equals the latest query, so
        // late replies from older searches do not overwrite newer ones. Failures skip that check
        // and are shown as a null item list for the keyword.
        if (code == 0) {
            if (!TextUtils.equals(query, keyword)) {
                return;
            }
            searchAdapter.searchKeyword(keyword, items);
        } else {
            searchAdapter.searchKeyword(keyword, null);
        }
    }

    @Override
    public void onDeleteHistory(String query) {
        // Removes the entry from storage and from the adapter, then reloads the history with the
        // adapter's current more setting.
        searchModel.removeItem(query);
        searchAdapter.delete(query);
        List<SearchItem> searchHistory = searchModel.getHistory();
        searchAdapter.setData(searchHistory, searchAdapter.isShowLoadMore());
    }

    /**
     * A history row fills the input with its text rather than submitting it.
     */
    @Override
    public void onSearchItemClick(String query) {
        ((SearchPageContract.ContractView) view).setText(query);
    }

    @Override
    public void onClearAllHistory() {
        // Clears storage, then empties the adapter with the more option off.
        searchModel.clearHistory();
        searchAdapter.setData(null, false);
    }
}
