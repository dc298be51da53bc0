/*
 * An immutable event carrying one PlayerEventType; PlayerWrapper builds a new one for each report.
 */
package unnamed;

/**
 * A playback event reported by PlayerWrapper.
 */
public class PlayerEvent {

    public final PlayerEventType action;

    public PlayerEvent(PlayerEventType action) {
        this.action = action;
    }
}
