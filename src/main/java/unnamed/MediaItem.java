/*
 * Holds one rich-text part in public fields filled straight from JSON. The type checks compare the
 * type string exactly through TextUtils.equals, so a null type matches none of them. Sorting by
 * index puts the items in text order.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One rich part of a post: a mention, topic or link over [index, index + length) of the text, or
 * an attachment. The fields are the ones the rich text JSON carries.
 */
public class MediaItem implements Serializable, Comparable<MediaItem> {
    public String type;
    public String source;
    public String id;
    public int index;
    public int length;
    public String target;
    public String display;
    public String title;
    public String icon;
    public String displayName;
    public String originalName;

    public boolean isMention() {
        return TextUtils.equals(type, "MENTION");
    }

    public boolean isTopic() {
        return TextUtils.equals(type, "TOPIC");
    }

    public boolean isLink() {
        return TextUtils.equals(type, "LINK");
    }

    /**
     * Images are limited in number per post.
     */
    public boolean isLimited() {
        return TextUtils.equals(type, "IMAGE");
    }

    /**
     * Items sort by their place in the text.
     */
    @Override
    public int compareTo(MediaItem other) {
        // For example, index 3 against 10 gives -7, so the item at 3 sorts first; equal indexes
        // give 0.
        return index - other.index;
    }
}
