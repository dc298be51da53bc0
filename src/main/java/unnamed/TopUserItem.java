/*
 * Finds the three views of one ranking row once, and bind fills them: the rank number as text, the
 * nickname, and the avatar, which Fresco's SimpleDraweeView loads from its url.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

/**
 * One place of the ranking card: the rank, the user's avatar and name.
 */
public class TopUserItem {
    private final TextView rankView;
    private final SimpleDraweeView avatarView;
    private final TextView nameView;

    public TopUserItem(View itemView) {
        rankView = itemView.findViewById(R.id.top_user_rank);
        avatarView = itemView.findViewById(R.id.top_user_avatar);
        nameView = itemView.findViewById(R.id.top_user_name);
    }

    public void bind(int rank, InterestSelection user) {
        rankView.setText(String.valueOf(rank));
        nameView.setText(user.getNickName());
        // Skipped for a null url, which leaves the view's current image in place.
        if (user.getAvatarUrl() != null) {
            avatarView.setImageURI(user.getAvatarUrl());
        }
    }
}
