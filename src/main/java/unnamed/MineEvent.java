package unnamed;

/**
 * A result that a data hub hands back to a ViewLifecycle2 or a MineEventObserver.
 */
public class MineEvent {
}
