/*
 * Shows a paged list of users matching the query passed to start(), filled by ResultModel
 * callbacks, and returns the tapped user to the caller. onCreate connects the view to this
 * presenter, registers as the model's listener and runs the first search. loadMore and onRefresh
 * set loading before they call the model. Both result callbacks go through show(), which clears
 * loading, records whether another page exists and switches the view between error, empty and
 * content. The users list is state shared by every page: a fresh result clears it and a later page
 * appends to it.
 */
package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItemListener;
import unnamed.MentionUserContract;
import unnamed.MentionUserView;
import unnamed.ResultModel;
import unnamed.SimpleContactListAdapter;
import unnamed.SortableItem;

/**
 * Users found on the server by the mention picker's query (MentionUserView), a page at a time;
 * the pick goes back under "contactInfo".
 */
public class SearchOnlineActivity extends Activity implements MentionUserContract.Presenter, ResultModel.Listener {

    private static final String EXTRA_QUERY = "query";

    private final MentionUserContract.MentionView mentionView = new MentionUserView();
    private final ResultModel model = new ResultModel();
    private final List<SortableItem> users = new ArrayList<>();
    private SimpleContactListAdapter adapter;
    private boolean loading;
    private boolean hasMore;

    /**
     * The context is cast to Activity, so passing any other kind of context throws
     * ClassCastException. The query travels in the intent and is read again on every search.
     */
    public static void start(Context context, String query, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, SearchOnlineActivity.class).putExtra(EXTRA_QUERY, query), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.contacts_search_online_activity, null);
        setContentView(view);
        mentionView.setPresenter(this);
        mentionView.initView(view, savedInstanceState);
        adapter = new SimpleContactListAdapter(getLayoutInflater());
        adapter.setListener(new ContactItemListener() {
            @Override
            public void onContactClick(SortableItem item) {
                setResult(RESULT_OK, new Intent().putExtra("contactInfo", item));
                finish();
            }
        });
        mentionView.setAdapter(adapter);
        model.addListener(this);
        // The loading state is shown before onRefresh, so it stays up until the first onResult
        // swaps it out.
        mentionView.showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        model.removeListener(this);
        mentionView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isLoadingMore() {
        // Returns true while a request is in flight, and also once no further page exists. For
        // example, with loading false and hasMore false it still returns true, so a call for more
        // is not wanted.
        return loading || !hasMore;
    }

    @Override
    public void loadMore() {
        loading = true;
        model.loadMore(true);
    }

    @Override
    public void onRefresh() {
        loading = true;
        model.search(getIntent().getStringExtra(EXTRA_QUERY), true);
    }

    @Override
    public void onResult(List<Object> items, int loadRequest, int code) {
        // A fresh result replaces the list. A non-empty first page counts as "more may follow",
        // while a null or empty one ends paging at once.
        users.clear();
        show(items, code, items != null && !items.isEmpty());
    }

    @Override
    public void onMoreResult(List<Object> items, int loadRequest, boolean hasMore, int code) {
        show(items, code, hasMore);
    }

    private void show(List<Object> items, int code, boolean more) {
        loading = false;
        // A further page is possible only after a response with code 0. A failed page leaves
        // hasMore false even when the model passed true.
        hasMore = code == 0 && more;
        // The error state is shown only when nothing is listed yet. A failed later page falls
        // through and redraws the users already loaded.
        if (code != 0 && users.isEmpty()) {
            mentionView.showError();
            return;
        }
        // A null list counts as empty. Each item is cast to SortableItem, so an item of any other
        // type throws ClassCastException.
        for (Object item : items == null ? new ArrayList<>() : items) {
            users.add((SortableItem) item);
        }
        // The adapter is handed the whole accumulated list, not only the new page, together with
        // the original query.
        adapter.setItems(users, getIntent().getStringExtra(EXTRA_QUERY));
        if (users.isEmpty()) {
            mentionView.showEmpty();
        } else {
            mentionView.showContent();
        }
    }
}
