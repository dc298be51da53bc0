/*
 * Row holder for one string entry in the history or suggestion list. It shows the text with the
 * current keyword highlighted. Its trailing button either deletes the entry or runs a search for
 * it, depending on whether a keyword is set. setKeyword swaps the button icon, and bind reads the
 * same keyword to choose the highlight and the click action, so setKeyword should come before
 * bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SearchHistoryHolder extends SearchHighlightHolder<DataItem> {

    private final TextView historyItemText;
    private final ImageView deleteButton;
    private final View divider;
    private final SearchItemListener listener;

    public SearchHistoryHolder(View itemView, SearchItemListener listener) {
        super(itemView);
        deleteButton = (ImageView) itemView.findViewById(R.id.search_history_delete_btn);
        historyItemText = (TextView) itemView.findViewById(R.id.search_history_item);
        divider = itemView.findViewById(R.id.search_his_divider);
        this.listener = listener;
    }

    @Override
    public void setKeyword(String keyword) {
        super.setKeyword(keyword);
        // An empty keyword means the plain history state and shows the delete icon; any keyword
        // shows the arrow icon.
        if (TextUtils.isEmpty(keyword)) {
            deleteButton.setImageResource(R.drawable.search_history_delete_icon);
        } else {
            deleteButton.setImageResource(R.drawable.search_sug_arrow_icon);
        }
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final DataItem item) {
        super.bind(adapter, item);
        // Non-string data leaves the text and the earlier click listener as they were, so a
        // recycled holder keeps what it last showed.
        if (item.getData() instanceof String) {
            historyItemText.setText(highlightText((String) item.getData(), keyword));
            // This uses the same empty test as setKeyword, so with a matching keyword the delete
            // icon goes with the delete action and the arrow with the search action.
            if (TextUtils.isEmpty(keyword)) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteHistory((String)item.getData());
                        }
                    }
                });
            } else {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSearchItemClick((String)item.getData());
                        }
                    }
                });
            }
        }
    }

    /**
     * The last row's divider runs full width with margin 0; every other row is indented by 36dp
     * converted to pixels.
     */
    public void setDividerMargin(boolean isLast) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        int margin = isLast? 0 : DisplayUtils.dp2px(36.0F);
        // While the divider has no layout params yet, nothing is changed.
        if (params != null) {
            params.leftMargin = margin;
            divider.setLayoutParams(params);
        }
    }
}
