package unnamed;

/**
 * Listens to a PageView's state; PageView takes it through setStateListener.
 */
public interface PageStateListener {
}
