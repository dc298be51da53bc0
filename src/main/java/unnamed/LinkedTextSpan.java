/*
 * A CharacterStyle that paints its run in RichTextSpan's colour and carries the NameSpanInfo, so
 * code that finds the span can read back the item it stands for.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Keeps a run of text that came with an item of no known kind together, so it is edited and
 * counted as one unit.
 */
public class LinkedTextSpan extends CharacterStyle {
    private final NameSpanInfo linkInfo;

    public LinkedTextSpan(NameSpanInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public NameSpanInfo getLinkInfo() {
        return linkInfo;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(RichTextSpan.COLOR);
    }
}
