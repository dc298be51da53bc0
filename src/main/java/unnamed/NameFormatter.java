package unnamed;

import android.text.Spanned;
import android.text.style.URLSpan;

/**
 * Makes the span info for rich items.
 */
public class NameFormatter {

    /**
     * A web link found in text: shown as label, pointing at the link's address.
     */
    public static NameSpanInfo format(String label, Spanned text, URLSpan link) {
        MediaItem item = new MediaItem();
        item.type = "LINK";
        item.target = link.getURL();
        item.display = label;
        item.length = label.length();

        NameSpanInfo info = new NameSpanInfo();
        info.text = label;
        info.mediaItem = item;
        return info;
    }

    /**
     * The author of a reposted post: "@name", one mention of uid.
     */
    public static NameSpanInfo buildNameSpan(String name, String uid) {
        PostContent mention = RichTextMerger.mention(name, uid);
        NameSpanInfo info = new NameSpanInfo();
        info.text = mention.text;
        info.mediaItem = mention.mediaItems.get(0);
        return info;
    }
}
