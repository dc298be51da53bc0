/*
 * Both loads take an id and report their results to the callback last set.
 */
package unnamed;

/**
 * A source of user pages (followers, following...) that reports to a UserListCallback.
 */
public interface UserListSource {

    void setCallback(UserListCallback callback);

    void refresh(String id);

    void loadMore(String id);
}
