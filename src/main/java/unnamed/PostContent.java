package unnamed;

import java.util.List;

/**
 * Text with the rich items (names, topics, links) that sit in it.
 */
public class PostContent {
    public String text;
    public List<MediaItem> mediaItems;
}
