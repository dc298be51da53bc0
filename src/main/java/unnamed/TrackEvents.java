/*
 * Holds constants only; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Names of the events that the players report through the event tracker.
 */
public final class TrackEvents {
    public static final String VIDEO_DOWNLOAD_CLICK = "video_download_click";
    public static final String VIDEO_DOWNLOAD_COMPLETED = "video_download_completed";

    private TrackEvents() {
    }
}
