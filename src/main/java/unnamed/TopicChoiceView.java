/*
 * Drives the topic picking screen: every edit in the search field sends the trimmed query to the
 * presenter, and the list shows either the topic list or the search results adapter. The presenter
 * switches between the loading, empty and error panels. A keyboard search submits through the
 * presenter only while no panel is showing, and touching the list hides the keyboard. setPresenter
 * must be called before the user can type, tap back or retry, because those paths dereference the
 * presenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.wl.R;

/**
 * 话题选择界面
 *
 *
 */
public class TopicChoiceView implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, TopicChoiceContract.ChoiceView, BaseErrorView.OnReloadClickListener {
    private View backButton;
    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private EmptyView emptyView;
    private LoadingView loadingView;
    private ErrorView errorView;
    private View clearButton;
    private EditText searchEdit;
    private TopicChoiceContract.Presenter presenter;

    @Override
    public void initView(View itemView, Bundle savedInstanceState) {
        backButton = itemView.findViewById(R.id.common_back_btn);
        mTitleView = (TextView) itemView.findViewById(R.id.common_title_view);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.topic_choice_recycler_view);
        emptyView = (EmptyView) itemView.findViewById(R.id.common_empty_view);
        loadingView = (LoadingView) itemView.findViewById(R.id.common_loading_view);
        errorView = (ErrorView) itemView.findViewById(R.id.common_error_view);
        clearButton = itemView.findViewById(R.id.search_clear);
        // Clear and back share this class's onClick, which tells them apart by view identity.
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) itemView.findViewById(R.id.search_edit);
        searchEdit.setFocusable(true);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);

        searchEdit.setHint(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "topic_search_hint"));
        mTitleView.setText(R.string.topic);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(this);

        emptyView.showImageText(com.quadetec.im.R.drawable.ic_common_empty, LocalizedStrings.get(LocalizedStrings.Module.TOPIC, "topic_choice_empty_text"));
        errorView.setOnErrorViewClickListener(this);

        mRecyclerView.setOnTouchListener(this);

        Analytics.events.trackTopicPage(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
    }

    @Override
    public void setPresenter(TopicChoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Panels here use GONE, so hidden panels take no layout space; each show method leaves at most
     * one of them visible.
     */
    @Override
    public void showError() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The two overloads let the presenter swap between the topic list and the search results in
     * the same RecyclerView.
     */
    @Override
    public void setAdapter(TopicListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setAdapter(TopicSearchAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            presenter.onBackPressed();
        } else if (v == clearButton) {
            // Setting empty text fires afterTextChanged, which hides the clear button and searches
            // with an empty query.
            searchEdit.setText("");
        }
    }

    @Override
    public void onReloadClick() {
        // Retry repeats the search for whatever is in the field now, with the spinner shown first.
        showLoading();
        onSearchChanged(searchEdit.getText());
    }

    private void onSearchChanged(Editable editable) {
        String query = editable.toString().trim();
        // The clear button follows the untrimmed length while the presenter gets the trimmed
        // query. For example, two spaces show the clear button but search for an empty string.
        if (searchEdit.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        presenter.search(query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so each keystroke both searches and logs a search event.
        onSearchChanged(s);
        Analytics.events.trackSearch(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The action is consumed even when no search is submitted, so the search or enter key
            // does nothing else while a loading, error or empty panel is visible.
            if (isIdle()) {
                presenter.submitSearch();
            }
            return true;
        }
        return false;
    }

    private boolean isIdle() {
        // Idle means none of the three panels is visible, which is the content state set by
        // showContent.
        return loadingView.getVisibility() != View.VISIBLE
                && errorView.getVisibility() != View.VISIBLE
                && emptyView.getVisibility() != View.VISIBLE;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(searchEdit);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps
        // after the keyboard is hidden.
        return false;
    }

    @Override
    public void onDestroy() {

    }
}
