/*
 * Holds a list that starts empty; setUsers keeps the given list itself, null included, and
 * getUsers returns that same list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of recommended users that the home feed shows among its posts.
 */
public class RecommendUserGroup {
    private List<RecommendUser2> users = new ArrayList<>();

    public void setUsers(List<RecommendUser2> users) {
        this.users = users;
    }

    public List<RecommendUser2> getUsers() {
        return users;
    }
}
