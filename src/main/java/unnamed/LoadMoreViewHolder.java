/*
 * Footer row for a paged list. The constructor looks up the three footer strings once, and bind
 * maps the holder's state onto the container's visibility, the spinner's visibility and the footer
 * text. NONE hides the whole row, NO_MORE and LOADED_ERROR show text only, and LOADING also shows
 * the spinner.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * Footer row of a feed list. How it looks depends only on the state of the bound LoadMoreStateHolder.
 */
public class LoadMoreViewHolder extends BaseViewHolder<LoadMoreStateHolder> {
    private final View progressBar;
    private final TextView textView;
    private final View container;

    /**
     * Looked up once per holder in the constructor, so bind only chooses which string to show.
     */
    private final String loadingText;
    private final String noMoreText;

    private final String loadErrorText;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);

        progressBar = itemView.findViewById(R.id.load_more_progress);
        textView = (TextView) itemView.findViewById(R.id.load_more_text);
        container = itemView.findViewById(R.id.load_more_container);
        loadingText = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_foot_loading_text");
        noMoreText = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_foot_no_more_text");
        loadErrorText = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_foot_load_error_text");
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, LoadMoreStateHolder loadMoreItem) {
        super.bind(adapter, loadMoreItem);

        // A null item leaves the footer exactly as the previous bind drew it.
        if (loadMoreItem == null) return;

        super.bind(adapter, loadMoreItem);

        switch (loadMoreItem.getState()) {
            case NONE:
                // NONE only hides the container. Each visible state below sets both the spinner
                // and the text itself, so nothing stale shows when the container reappears.
                container.setVisibility(View.GONE);
                break;
            case NO_MORE:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText(noMoreText);
                break;
            case LOADING:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(loadingText);
                break;
            case LOADED_ERROR:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText(loadErrorText);
                break;
        }
    }
}
