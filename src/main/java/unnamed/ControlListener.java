/*
 * Single callback that the controls call with each event they raise.
 */
package unnamed;

/**
 * Receives the player controls' events.
 */
public interface ControlListener {
    void onControlEvent(ControlEvent event);
}
