package unnamed;

/**
 * Handed to a page by whoever builds it; the pages that exist take it and may hold null.
 */
public interface PageCallback {
}
