/*
 * Lists the calls the controls drive the player through; seekTo takes its position in
 * milliseconds.
 */
package unnamed;

/**
 * What the player controls may ask of the player. start and pause report whether they took effect.
 */
public interface MediaPlayerController {

    boolean isPlaying();

    boolean start();

    boolean pause();

    void setMute(boolean mute);

    void seekTo(int positionMs);

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();
}
