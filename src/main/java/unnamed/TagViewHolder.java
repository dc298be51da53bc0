/*
 * Finds the row's title TextView once in the constructor, and bind writes the given interest's
 * text into it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * A recommended-users header: the interest that the users below it share.
 */
public class TagViewHolder extends BaseViewHolder {
    public TextView tagView;

    public TagViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.tv_tag_title);
    }

    public void bind(String tag) {
        tagView.setText(tag);
    }
}
