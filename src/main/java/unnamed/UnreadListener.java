/*
 * Single-method listener; count carries the new total rather than a difference.
 */
package unnamed;

/**
 * Told the total of unread messages over the signed-in user's sessions whenever it may have changed.
 */
public interface UnreadListener {
    void onBadgeChanged(int count);
}
