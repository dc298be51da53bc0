/*
 * Four phases of a load: in progress, data shown, nothing found, failed.
 */
package unnamed;

/**
 * The state of a screen's data load.
 */
public enum LoadState {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
