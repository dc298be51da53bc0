package unnamed;

/**
 * Something that touch events are handed to; GestureContracts' dispatcher is one.
 */
public interface TouchCallback {
}
