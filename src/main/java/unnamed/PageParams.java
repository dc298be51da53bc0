package unnamed;

/**
 * What a page's refresh and view factories are handed: the refreshing layout.
 */
public interface PageParams {
}
