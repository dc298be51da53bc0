/*
 * Chooses the player: WEB makes PlayerWrapper build a WebView, and any other value a MediaPlayer.
 */
package unnamed;

/**
 * Which player the video page builds: the native media player, a YouTube source still resolving,
 * or a web page.
 */
public enum PlayerType {
    APOLLO,
    YOUTUBE,
    WEB
}
