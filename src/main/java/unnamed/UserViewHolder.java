/*
 * Binds a recommended user's row. bind only sets the nickname, and userView (the iv_select view)
 * is left public so the caller can show whether the user is picked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * A recommended user that sign-up offers to follow; the row shows whether it is picked.
 */
public class UserViewHolder extends BaseViewHolder {
    public View userView;
    private TextView nameView;

    public UserViewHolder(View itemView) {
        super(itemView);
        userView = itemView.findViewById(R.id.iv_select);
        nameView = itemView.findViewById(R.id.tv_user_name);
    }

    public void bind(SortableItem user) {
        nameView.setText(user.getNickName());
    }
}
