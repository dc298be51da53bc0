/*
 * The four states of a video download: started, failed, done or cancelled.
 */
package unnamed;

/**
 * Download state of the video shown in the player, as the view model reports it.
 */
public enum PlayState {
    START,
    ERROR,
    SUCCESS,
    CANCELED
}
