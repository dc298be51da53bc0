/*
 * Suggestion row holder. It shows a suggested query with the current keyword highlighted and sends
 * that query to the listener as a search when the row's button is tapped.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SearchSugHolder extends SearchHighlightHolder<DataItem> {

    private final View sugButton;
    private final TextView sugText;
    private final SearchItemListener listener;

    public SearchSugHolder(View itemView, SearchItemListener listener) {
        super(itemView);
        sugButton = itemView.findViewById(R.id.search_sug_btn);
        sugText = (TextView) itemView.findViewById(R.id.search_sug_item);
        this.listener = listener;
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final DataItem item) {
        super.bind(adapter, item);
        // Only string data is shown. For other data, the text and click listener from a previous
        // bind stay in place. keyword must be set before this point for the highlight to apply.
        if (item.getData() instanceof String) {
            sugText.setText(highlightText((String) item.getData(), keyword));
            sugButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSearchItemClick((String) item.getData());
                    }
                }
            });
        }
    }
}
