package unnamed;

/**
 * The host that a page is built with: the page stack of its activity.
 */
public interface PageHost extends FragmentManager2 {
}
