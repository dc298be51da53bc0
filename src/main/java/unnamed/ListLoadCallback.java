package unnamed;

import java.util.ArrayList;

/**
 * Callback for a loaded list.
 */
public interface ListLoadCallback {
    /**
     * Receives one loaded list of PollChoice items, along with its type, next cursor and hasMore
     * flag.
     */
    void onListLoaded(String type, String nextCursor, ArrayList<PollChoice> items, boolean hasMore);
}
