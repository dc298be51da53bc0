/*
 * The layout that refreshes is passed in, so one listener can tell which of several layouts fired.
 */
package unnamed;

/**
 * Told when the user pulls a refresh layout down far enough, or the code starts a refresh.
 */
public interface RefreshListener {
    void onRefresh(PageParams layout);
}
