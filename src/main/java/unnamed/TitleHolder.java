/*
 * Row holder that shows a topic history entry's name as its title. It finds the text view once and
 * sets the text after each base bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class TitleHolder extends LoadMoreViewHolder2<TopicHistoryEntry> {
    private final TextView titleText;

    public TitleHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.item_title);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TopicHistoryEntry data) {
        super.bind(adapter, data);
        titleText.setText(data.getName());
    }
}
