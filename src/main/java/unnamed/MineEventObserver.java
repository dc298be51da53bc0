/*
 * Receives changes to the Mine tab's data; both callbacks take the status as an Object.
 */
package unnamed;

/**
 * Hears the Mine tab's data changing; the status is a MineEvent.
 */
public interface MineEventObserver {

    void onMineChanged(Object status);

    void onMineUpdated(Object status);
}
