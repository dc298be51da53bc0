/*
 * Maps a like status to its drawable: 1 gives the liked icon, and 0 or any other number gives the
 * plain one.
 */
package unnamed;

import com.quadetec.wl.R;

/**
 * The like tab's icon for a post's like status (1 liked, anything else not).
 */
public class LikeIconResolver {

    public static int getLikeIcon(int likeStatus) {
        return likeStatus == 1 ? R.drawable.ic_feed_liked : R.drawable.ic_feed_like;
    }
}
