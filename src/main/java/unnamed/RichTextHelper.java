package unnamed;

/**
 * Holds a feed row's rich text helpers; the row keeps one per holder.
 */
public class RichTextHelper {
}
