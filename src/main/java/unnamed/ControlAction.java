/*
 * The action values that a ControlEvent carries to its ControlListener.
 */
package unnamed;

/**
 * What a control event asks for. PROGRESS carries the position in arg1 and the duration in arg2.
 */
public enum ControlAction {
    CLOSE,
    NETWORK_RETRY,
    PROGRESS,
    DOWNLOAD,
    REFRESH,
    SHARE,
    ROTATE,
    TOUCH
}
