/*
 * Adds the picture's size, thumbnail, caption and a download listener to Attachment. Both ids come
 * from Attachment: getId returns the source url and getAttachmentId returns getUrlHash, so two
 * MediaInfo built from the same source share both ids.
 */
package unnamed;

/**
 * A picture of a post being written: its source path (also its id), the compressed file, and the
 * url once uploaded.
 */
public class MediaInfo extends Attachment {

    private static final long serialVersionUID = 1L;

    private int width;
    private int height;
    private String thumbnail;
    private String caption;
    /**
     * The listener is transient, so it is not serialized; after deserialization it is null until
     * setCallback is called again.
     */
    private transient AttachmentDownloadTask.DownloadListener callback;

    public MediaInfo(String sourceUrl) {
        super(sourceUrl);
    }

    public String getId() { return getSourceUrl(); }

    public String getAttachmentId() { return getUrlHash(); }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public String getThumbnail() { return thumbnail; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public AttachmentDownloadTask.DownloadListener getCallback() { return callback; }

    public void setCallback(AttachmentDownloadTask.DownloadListener callback) { this.callback = callback; }
}
