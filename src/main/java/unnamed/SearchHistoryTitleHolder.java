/*
 * Header row of the recent-search list. It sets a localized title once in the constructor and
 * forwards taps on its delete-all button to the listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SearchHistoryTitleHolder extends SearchHighlightHolder<BaseItem> {
    private final SearchItemListener listener;
    private final View deleteAllButton;
    private final TextView titleText;

    public SearchHistoryTitleHolder(View itemView, SearchItemListener listener) {
        super(itemView);
        this.listener = listener;
        deleteAllButton = itemView.findViewById(R.id.search_history_delete_all_btn);
        titleText = (TextView) itemView.findViewById(R.id.search_history_title_text);
        titleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "recent_search"));
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, BaseItem item) {
        super.bind(adapter, item);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check here, so this holder needs a
                // non-null listener.
                listener.onClearAllHistory();
            }
        });
    }
}
