/*
 * Shows the date and time of the row's message, formatted by the platform's DateUtils in the
 * device's locale.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * The time row that ChatAdapter puts before a message that comes long after the one above it.
 */
public class TimeSectionViewHolder extends LoadMoreViewHolder2<ChatListItem> {

    private final TextView timeView;

    public TimeSectionViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.im_time_section);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatListItem item) {
        // The base bind runs first, so whatever it sets up for the row is kept.
        super.bind(adapter, item);
        timeView.setText(DateUtils.formatDateTime(itemView.getContext(), item.getMessage().getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
    }
}
