package unnamed;

public class TrackEvents {
    public static final String VIDEO_DOWNLOAD_CLICK = "video_download_click";
    public static final String VIDEO_DOWNLOAD_COMPLETED = "video_download_completed";
}
