/*
 * Feed row for a forwarded post that has been deleted. The constructor finds the row's text view
 * once and fills it with the FEED module's localized deletion notice.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class ForwardDeleteHolder extends FeedItemViewHolder {
    private final TextView deleteContent;

    public ForwardDeleteHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig) {
        super(fragmentManager, itemView, feedConfig);

        deleteContent = (TextView) itemView.findViewById(R.id.forward_feed_delete_content);
        deleteContent.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "forward_feed_delete_content"));
    }
}
