/*
 * Shows a topic as a search result row. The title highlights the search keyword when the topic
 * name starts with it, and the mark view appears only for topics with an empty id. The keyword is
 * read during bind, so setKeyword must be called first to take effect.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SearchResultHolder extends LoadMoreViewHolder2<TopicInfo.TopicItem> {

    protected final TextView titleView;
    protected final TextView markView;
    protected String keyword;


    public SearchResultHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_title);
        markView = itemView.findViewById(R.id.item_mark);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TopicInfo.TopicItem data) {
        super.bind(adapter, data);
        titleView.setText(highlightKeyword(data.name,keyword));
        if (TextUtils.isEmpty(data.id)) {
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
    }

    public Spannable highlightKeyword(String input, String keyword) {
        // If either string is empty, the input is returned without styling.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(input)) {
            return new SpannableStringBuilder(input);
        }
        String adjustInput = input.toLowerCase();
        String adjustKeyword = keyword.toLowerCase();
        // The match is checked only at the start and ignores case. For example, the keyword "ca"
        // on "Cat Pics" colors "Ca" in the main color, while "pics" colors nothing.
        if (adjustInput.startsWith(adjustKeyword)) {
            ForegroundColorSpan cs = new ForegroundColorSpan(itemView.getResources().getColor(com.quadetec.im.R.color.main));
            SpannableStringBuilder ssb = new SpannableStringBuilder(input);
            ssb.setSpan(cs,0,keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
        return new SpannableStringBuilder(input);
    }

    public void setMark(String markValue) {
        markView.setText(markValue);
    }
}
