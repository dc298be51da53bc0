/*
 * Six download states; their declaration order fixes each one's ordinal.
 */
package unnamed;

public enum DownloadStatus {
    UNKNOWN,
    IDLE,
    PENDING,
    RUNNING,
    PROCESSING,
    COMPLETED
}
