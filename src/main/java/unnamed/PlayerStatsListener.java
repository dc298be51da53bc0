/*
 * Receives each PlayerEvent; PlayerWrapper only uses it when its control listener also implements
 * it.
 */
package unnamed;

public interface PlayerStatsListener {
    void onPlayerEvent(PlayerEvent event);
}
