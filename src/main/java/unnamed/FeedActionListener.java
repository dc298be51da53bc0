/*
 * Each action passes the row's post, and onLike also passes the like status.
 */
package unnamed;

/**
 * Told of what the user did on a feed row when the row acts by itself (no card listener).
 */
public interface FeedActionListener {
    void onLike(ChatSession feed, int likeStatus);

    void onComment(ChatSession feed);

    void onShare(ChatSession feed);
}
