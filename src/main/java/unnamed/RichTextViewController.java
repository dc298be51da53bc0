/*
 * Display-side controller for a RichTextView: each operation lets a RichTextRenderer, built from
 * the view's context, do the formatting, then puts the result into the view with setText.
 * renderToString returns the rendered text as a plain string without touching the view.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zensarex.richtext.RichTextView;

import java.util.List;

public class RichTextViewController implements RichTextDisplay {
    private final RichTextView view;
    private final RichTextRenderer textRenderer;

    public RichTextViewController(RichTextView textView){
        this.view = textView;
        textRenderer = new RichTextRenderer(textView.getContext());
    }

    @Override
    public void setRichText(String text, List<MediaItem> contentSpans) {
        CharSequence charSequence = textRenderer.render(text, contentSpans);
        view.setText(charSequence);
    }

    public String renderToString(String text, List<MediaItem> contentSpans){
        return textRenderer.renderSpanned(text, contentSpans).toString();
    }

    @Override
    public void setCallback(RenderCallback callback) {
        textRenderer.setCallback(callback);
    }

    @Override
    public void reformatText() {
        // Reformats whatever the view currently shows, including any suffix added earlier.
        view.setText(textRenderer.reformat(view.getText()));
    }

    @Override
    public void appendSuffix() {
        Spannable spannable = textRenderer.getSuffix();
        // The suffix goes at the current end of the text.
        insertSpanned(view.getText().length(), spannable);
    }

    public void insertSpanned(int index, Spanned spanned){
        SpannableStringBuilder builder = new SpannableStringBuilder(view.getText());
        // Copies the view's text, inserts into the copy and sets it back; an index outside
        // 0..length makes the builder throw.
        builder.insert(index, spanned);
        view.setText(builder);
    }
}
