/*
 * Handles taps on clickable spans, and works as a touch listener for views that don't use it as
 * their movement method. It maps the touch to a character offset and lets LinkMovementMethod act
 * only when a ClickableSpan lies there.
 */
package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the span under a tap; a touch on no span is left to the parent (for example a list row),
 * and never scrolls or selects the text.
 */
public class RichLinkMovementMethod extends LinkMovementMethod implements View.OnTouchListener {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Puts the touch point in layout coordinates, with padding removed and scroll added, so
        // the offset stays right in scrolled text.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // With no span there, any selection is cleared and false is returned, so the touch goes on
        // to the parent view.
        if (buffer.getSpans(offset, offset, ClickableSpan.class).length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        // Guards onTouchEvent, which reads getLayout() unchecked. Before layout, or on text
        // without spans, the touch is not consumed.
        return text instanceof Spannable && textView.getLayout() != null
                && onTouchEvent(textView, (Spannable) text, event);
    }
}
