/*
 * Two public fields, where mediaItem stays null for a plain run of text.
 */
package unnamed;

/**
 * The text a rich span shows and the item it stands for; a plain run of text has no item.
 */
public class NameSpanInfo {
    public String text;
    public MediaItem mediaItem;
}
