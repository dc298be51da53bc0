/*
 * View for the search input page. It inflates the layout and wires the edit box, the clear and
 * back buttons and a vertical list, then forwards user actions to the presenter. Every text change
 * updates the clear button and sends the trimmed query to onQueryChanged. The search key or Enter
 * sends the trimmed text to onSubmit. setCallback must be called before the user can type or tap,
 * because these handlers call the presenter without a null check.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SearchSugView implements SearchPageContract.ContractView, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private RecyclerView mRecyclerView;
    private EditText searchEdit;
    private View clearButton;
    private View backButton;
    /**
     * Receives every query change, submit and back press; it is assigned only through setCallback.
     */
    private SearchPageContract.Callback presenter;

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_sug_layout, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.search_sug_list);
        clearButton = view.findViewById(R.id.search_clear);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        searchEdit = (EditText)view.findViewById(R.id.location_search_edit);
        backButton = view.findViewById(R.id.common_back_btn);
        searchEdit.setFocusable(true);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        // 延迟请求焦点并弹出键盘
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                KeyboardUtils.showKeyboard(searchEdit);
            }
        }, 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setAdapter(SearchHistoryAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setCallback(SearchPageContract.Callback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Setting the text fires afterTextChanged, so the presenter also gets onQueryChanged for this
     * query. The selection is then placed at the position given by the query's length.
     */
    @Override
    public void setText(String query) {
        searchEdit.setText(query);
        searchEdit.setSelection(CollectionUtils.getLength(query));
    }

    @Override
    public void hideKeyboard(){
        KeyboardUtils.hideKeyboard(searchEdit);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clear-button visibility uses the untrimmed length, so typing only spaces shows the
        // button while the presenter receives an empty string.
        String sugText = editable.toString().trim();
        if(editable.length() > 0){
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
       presenter.onQueryChanged(sugText);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the view is matched by identity. Clearing goes
        // through setText, which triggers afterTextChanged and sends an empty query to the
        // presenter.
        if(view == clearButton){
           //清空文本
            searchEdit.setText("");
        } else if (view == backButton){
            presenter.onBackPressed();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // This accepts the IME search action or a hardware Enter key. The event is null for IME
        // actions, so it is checked before its key code is read.
        if(i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            String text = searchEdit.getText().toString().trim();
            presenter.onSubmit(text);
            // Returning true consumes the action; any other action returns false so default
            // handling continues.
            return true;
        }
        return false;
    }
}
