/*
 * Callback receiving the index at which a LoopView selection stops.
 */
package unnamed;

/**
 * Told the index a LoopView settles on.
 */
public interface LoopViewListener {

    void onItemSelected(int index);
}
