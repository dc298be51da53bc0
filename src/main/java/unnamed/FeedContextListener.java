package unnamed;

/**
 * Same single bind call as FeedBindCallback, under its own type name.
 */
public interface FeedContextListener extends FeedBindCallback {
    // extends FeedBindCallback with no additional methods
}
