/*
 * Base holder for session list rows; contentView is the view that both session adapters attach
 * their row click listeners to.
 */
package unnamed;

import android.view.View;

import com.quadetec.wl.R;

public class ContentViewHolder<T>
		extends LoadMoreViewHolder2<T> {
    public View contentView;

    public ContentViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.im_session_content_view);
    }
}
