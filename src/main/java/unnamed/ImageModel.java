/*
 * A plain holder for one post picture's address, pixel width and height, and thumbnail address.
 * The fields are public besides their getters, and only the thumbnail has a setter.
 */
package unnamed;

import java.io.Serializable;

/**
 * One picture of a post.
 */
public class ImageModel implements Serializable {
    public String url;
    public int width;
    public int height;
    public String thumbnail;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
