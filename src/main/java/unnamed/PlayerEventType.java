/*
 * The kinds of playback event; PlayerWrapper reports every kind except CLOSE.
 */
package unnamed;

public enum PlayerEventType {
    PREPARED,
    FIRST_FRAME,
    PAUSE,
    RESUME,
    COMPLETE,
    ERROR,
    CLOSE
}
