/*
 * An immutable record of one uploaded file: the constructor sets every field and the rest only
 * read them.
 */
package unnamed;

/**
 * An uploaded file of a post: IMAGE, VIDEO, or THUMB (a video's cover, whose parent id names the
 * video's media id).
 */
public class PostMedia {

    private final String mediaId;
    private final String parentId;
    /**
     * A plain string that callers compare against IMAGE, VIDEO or THUMB.
     */
    private final String type;
    private final String url;
    /**
     * Pixel sizes are kept as given; zero or negative values are not rejected.
     */
    private final int width;
    private final int height;

    public PostMedia(String mediaId, String parentId, String type, String url, int width, int height) {
        this.mediaId = mediaId;
        this.parentId = parentId;
        this.type = type;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getMediaId() { return mediaId; }

    public String getParentId() { return parentId; }

    public String getType() { return type; }

    public String getUrl() { return url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
