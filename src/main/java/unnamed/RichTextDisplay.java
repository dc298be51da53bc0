package unnamed;

import java.util.List;

/**
 * What a {@link com.zensarex.richtext.RichTextView} asks of its rich text controller.
 */
public interface RichTextDisplay {
    void setRichText(String text, List<MediaItem> mediaItems);

    void setCallback(RenderCallback callback);

    void reformatText();

    void appendSuffix();
}
