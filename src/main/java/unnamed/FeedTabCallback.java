/*
 * Declares callbacks for feed shown and hidden events and for user visibility.
 */
package unnamed;

public interface FeedTabCallback {

    void onFeedShown();

    void onFeedHidden();

    void setUserVisible(boolean userVisible);
}
