/*
 * A loader runs each answer through these steps: it takes a fresh copy of the posts that the
 * caller may change, derives the next page's start index from the first page's size, and swaps
 * that first page into a kept list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps a post list loader shares: the posts of an answer as the list takes them, where the
 * next page starts after a first page, and the first page kept as the list's latest.
 */
public abstract class BaseLoader {

    private final List<ChatSession> firstPage = new ArrayList<>();

    /** The answer's posts in a list of their own; none when the answer had none. */
    protected List<ChatSession> prepareItems(List<ChatSession> items) {
        return items == null ? new ArrayList<ChatSession>() : new ArrayList<>(items);
    }

    /** The index the next page starts at: the number of posts in the first page. */
    protected int getFirstPageIndex(List<ChatSession> items) {
        // For example, a first page of 20 posts makes the next page start at index 20.
        return CollectionUtils.size(items);
    }

    /** Keeps the first page, in place of the one before. */
    protected void cacheItems(List<ChatSession> items) {
        // The lock makes clearing and refilling one step for anyone holding the same lock; items
        // must not be null, or addAll throws.
        synchronized (firstPage) {
            firstPage.clear();
            firstPage.addAll(items);
        }
    }
}
