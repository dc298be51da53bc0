/*
 * By default a row shows the short text, and a repost opens its own detail on tap.
 */
package unnamed;

/**
 * How a list shows its feed rows: the whole text or the short one with a read-more mark, and
 * whether a reposted post opens its own detail on tap.
 */
public class FeedConfig {
    public boolean showFullText;
    public boolean clickable = true;
}
