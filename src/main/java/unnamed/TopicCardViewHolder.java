/*
 * Card row for topics: adds a title and a compact count, and replaces the parent's fallback image
 * with a topic banner.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

public class TopicCardViewHolder
		extends CardViewHolder {
	private final TextView mTitleView;
	private final TextView numberView;

	public TopicCardViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView, clickListener);
		this.mTitleView = (TextView) itemView.findViewById(R.id.chat_card_username);
		this.numberView = (TextView) itemView.findViewById(R.id.chat_card_number);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		final CardContent content = item.getContent();
		this.mTitleView.setText(content.getTitle());
		this.numberView.setText(formatCount(content.getCount()));
		// Runs after super.bind, so the topic banner rather than the generic card background is
		// shown when the image URL is empty.
		if (!TextUtils.isEmpty(content.getImageUrl())) {
			this.cardImage.setImageURI(content.getImageUrl());
		} else {
			this.cardImage.setImageResource(R.drawable.topic_landing_banner_default);
		}
	}

    /**
     * Integer division truncates: 9998 gives "9998", 9999 gives "9K", 25000 gives "25K" and
     * 1234567890 gives "1234M". 9999999999 or more gives "9999M", and zero or a negative count
     * gives "0".
     */
    private String formatCount(long count) {
        String formattedethisCount = "0";
        if (count <= 0) {
            return formattedethisCount;
        } else if (count < 9999) {
            formattedethisCount = String.valueOf(count);
        } else if (count < 9999999) {
            formattedethisCount = count / 1000 + "K";
        } else if (count < 9999999999L) {
            formattedethisCount = count / 1000000 + "M";
        } else {
            formattedethisCount = "9999M";
        }
        return formattedethisCount;
    }
}
