/*
 * View holder base that colors a query when it matches the start of a text, case-insensitively.
 * Subclasses store the query through setKeyword and apply it in bind.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quadetec.wl.R;

public class SearchHighlightHolder<T> extends BaseViewHolder<T> {

    /**
     * Read by subclasses in bind and passed to highlightText, so it must be set before bind for
     * the highlight to show.
     */
    protected String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchHighlightHolder(View itemView) {
        super(itemView);
    }

    public Spannable highlightText(String source, String query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(source)) {
            return new SpannableStringBuilder(source);
        }
        // Only a prefix match is colored; a match in the middle gives plain text, for example
        // source "abc" with query "bc".
        if (source.toLowerCase().startsWith(query.toLowerCase())) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemView.getResources().getColor(R.color.common_color_2c97ed));
            SpannableStringBuilder spannable = new SpannableStringBuilder(source);
            // The span covers characters 0 up to query.length(), so source "Hello" with query "he"
            // colors the first two characters.
            spannable.setSpan(colorSpan, 0, query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return new SpannableStringBuilder(source);
        }
    }
}
