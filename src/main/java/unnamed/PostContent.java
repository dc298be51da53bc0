/*
 * A serializable post body with public fields, any of which may be null.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A post's text, its shortened summary and the rich items placed in the text.
 */
public class PostContent implements Serializable {
    public String text;
    public String summary;
    public List<MediaItem> mediaItems;
}
