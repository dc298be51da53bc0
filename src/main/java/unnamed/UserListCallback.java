/*
 * Callback for paged user lists: the first page comes with a follow index and later pages with an
 * all-loaded flag, and each call carries an error code.
 */
package unnamed;

import java.util.List;

public interface UserListCallback {

    void onFirstPage(List<SortableItem> list, String uid, int followIndex, int errorCode);

    void onMorePage(List<SortableItem> list, String uid, boolean hasLoadAll, int errorCode);

}
