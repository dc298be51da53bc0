/*
 * Implemented by EventHandlerImpl, which maps event ids to the pages it opens.
 */
package unnamed;

/**
 * Acts on the BusEvents that reach a host activity and that it does not handle itself.
 */
public interface EventHandler {
    void handleEvent(BusEvent event);
}
