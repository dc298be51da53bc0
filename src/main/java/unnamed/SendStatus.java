/*
 * Three upload states: one in progress and two outcomes.
 */
package unnamed;

/**
 * Where the quick post's upload stands.
 */
public enum SendStatus {
    SENDING, SUCCESS, FAIL
}
