package unnamed;

import java.io.Serializable;

/**
 * One rich item in a post's text: a user name, a topic or a link.
 */
public class MediaItem implements Serializable {
    public static final int TYPE_USER = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_LINK = 3;

    public String id;
    public int type;
    public String displayName;
    public String originalName;

    public boolean isTopic() {
        return type == TYPE_TOPIC;
    }
}
