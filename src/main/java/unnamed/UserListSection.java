/*
 * Header model that holds the user list for the search header. The list reference is kept as
 * given.
 */
package unnamed;

import java.util.List;

public class UserListSection extends HeaderItem {

    private final List<SortableItem> users;

    public UserListSection(List<SortableItem> users) {
        this.users = users;
    }

    public List<SortableItem> getUsers() {
        return users;
    }

}
