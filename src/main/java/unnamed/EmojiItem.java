/*
 * Holds the text one emoji cell shows and inserts, set once.
 */
package unnamed;

/**
 * One emoji of the panel, as the characters it inserts.
 */
public class EmojiItem {
    public final String text;

    public EmojiItem(String text) {
        this.text = text;
    }
}
