/*
 * Binds a text item's text into the view with id block_user_head_title, as the head title holder
 * does, so any layout used with this holder must contain that id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class BlockUserTitleHolder extends LoadMoreViewHolder2<TextItem2> {
    private final TextView mTitleView;
    public BlockUserTitleHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.block_user_head_title);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TextItem2 item) {
        super.bind(adapter, item);
        mTitleView.setText(item.text);

    }
}
