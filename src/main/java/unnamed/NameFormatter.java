/*
 * Builds NameSpanInfo values that pair the text to show with a MediaItem describing it. Mentions,
 * topics and typed links go through span, which stores the shown text as display, its length as
 * length, the bare name as both displayName and originalName, and either an id or a target. format
 * builds a link item from a URLSpan, formatSuffix makes a plain run with no item, and
 * buildNameSpan takes the first item from RichTextMerger.mention.
 */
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
        // The length covers exactly the shown label, and index is left at its default of 0.
        item.length = label.length();

        NameSpanInfo info = new NameSpanInfo();
        info.text = label;
        info.mediaItem = item;
        return info;
    }
    /** A mention of a user: "@name", pointing at the user's id. */
    public static NameSpanInfo formatRepost(String name, String uid) {
        // For example, name "ann" and uid "42" give the text "@ann" with length 4, id "42" and
        // displayName "ann".
        return span("MENTION", "@" + name, uid, name, null);
    }

    /** A web link typed in the editor: shown as label, pointing at url. */
    public static NameSpanInfo formatWebLink(String label, String url) {
        return span("LINK", label, null, label, url);
    }

    /** A topic: "#name", with the topic's id (none for a new topic). */
    public static NameSpanInfo formatTopic(String name, String id) {
        return span("TOPIC", "#" + name, id, name, null);
    }

    /** A topic closed by a second "#", as topics picked with the flag are written. */
    public static NameSpanInfo formatTopicSuffix(String name, String id) {
        // For example, "news" gives "#news#" with length 6, against length 5 from formatTopic.
        return span("TOPIC", "#" + name + "#", id, name, null);
    }

    /** Plain text led by prefix, kept as one piece. */
    public static NameSpanInfo formatSuffix(String text, String prefix) {
        NameSpanInfo info = new NameSpanInfo();
        info.text = prefix + text;
        // There is no mediaItem, so the result is a plain run of text.
        return info;
    }

    private static NameSpanInfo span(String type, String text, String id, String name, String target) {
        MediaItem item = new MediaItem();
        item.type = type;
        item.id = id;
        item.target = target;
        item.display = text;
        item.displayName = name;
        item.originalName = name;
        // The length counts the leading "@" or "#" as well as any trailing "#".
        item.length = text.length();

        NameSpanInfo info = new NameSpanInfo();
        info.text = text;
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
        // get(0) requires RichTextMerger.mention to return at least one item.
        info.mediaItem = mention.mediaItems.get(0);
        return info;
    }
}
