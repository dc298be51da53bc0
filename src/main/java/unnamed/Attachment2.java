/*
 * Holds a video being attached to a new post: its local file, its duration, and the path of the
 * file actually uploaded.
 */
package unnamed;

/**
 * The video of a post being written; its source is the local video file.
 */
public class Attachment2 extends MediaInfo {

    private static final long serialVersionUID = 1L;

    private long duration;
    private String uploadPath;

    public Attachment2(String sourceUrl) {
        super(sourceUrl);
    }

    /**
     * There is no separate field for the local path; it reads the source URL passed to the
     * constructor.
     */
    public String getLocalPath() { return getSourceUrl(); }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    /** The file sent for this video: a copy or transcode of the local one. */
    public String getUploadPath() { return uploadPath; }

    public void setUploadPath(String uploadPath) { this.uploadPath = uploadPath; }
}
