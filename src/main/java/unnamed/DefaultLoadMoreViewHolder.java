/*
 * Renders the load-more row from a LoadMoreStateHolder that the adapter passes to bind. A switch
 * maps each state onto the container, spinner, status image and label. The views are looked up
 * once in the constructor. The three labels are read from LocalizedStrings once per holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.commonui.R;

public class DefaultLoadMoreViewHolder extends LoadMoreViewHolder2<LoadMoreStateHolder> {

	private final View progressBar;
	private final ImageView noMoreImage;
	private final TextView loadMoreText;
	protected final View container;
	private final String loadingText;
	private final String noMoreText;
	private final String loadErrorText;

	public DefaultLoadMoreViewHolder(View view) {
		super(view);
		progressBar = view.findViewById(R.id.load_more_progress);
		noMoreImage = (ImageView) view.findViewById(R.id.load_more_no_more);
		loadMoreText = (TextView) view.findViewById(R.id.load_more_text);
		container = view.findViewById(R.id.load_more_container);
		loadingText = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "loading");
		noMoreText = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "no_more");
		loadErrorText = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "load_error");
	}

	@Override
	public void bind(RecyclerView.Adapter adapter, LoadMoreStateHolder stateHolder) {
		super.bind(adapter, stateHolder);
		// A null holder returns before the switch, so the row keeps whatever the previous bind
		// set.
		if (stateHolder == null) return;
		super.bind(adapter, stateHolder);

		switch (stateHolder.getState()) {
		case LOADED_ERROR:
			container.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			noMoreImage.setVisibility(View.VISIBLE);
			// The error and no-more states share one image view, so each sets its own drawable;
			// LOADING only hides it.
			noMoreImage.setImageResource(R.drawable.common_load_more_error);
			loadMoreText.setText(loadErrorText);
			break;
		case LOADING:
			container.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			noMoreImage.setVisibility(View.INVISIBLE);
			loadMoreText.setText(loadingText);
			break;
		case NO_MORE:
			container.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			noMoreImage.setVisibility(View.VISIBLE);
			noMoreImage.setImageResource(R.drawable.common_load_more_no_more);
			loadMoreText.setText(noMoreText);
			break;
		// NONE collapses only the container and leaves the inner views as they were; each visible
		// state sets them again.
		case NONE:
			container.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
