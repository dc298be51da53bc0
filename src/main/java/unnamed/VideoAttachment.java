/*
 * Adds a video url, a cover url and the video's width and height to ChatSession, exposed both as
 * public fields and through getters.
 */
package unnamed;

/**
 * A post with a video.
 */
public class VideoAttachment extends ChatSession {
    public String videoUrl;
    public String coverUrl;
    public int width;
    public int height;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
