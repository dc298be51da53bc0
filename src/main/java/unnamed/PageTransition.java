package unnamed;

/**
 * The change between two pages that PageView.onPageChanged is told of.
 */
public class PageTransition {
}
