/*
 * RichTextSpan calls this with its media item, and RichTextClickHandler is the default
 * implementation.
 */
package unnamed;

/**
 * Receives a tap on a rich span (mention, topic or link) of a rendered text.
 */
public interface RenderCallback {
    void onItemClick(MediaItem item);
}
