/*
 * A read-only text view that creates a RichTextDisplay for itself and handles link taps through
 * RichLinkMovementMethod.
 */
package com.zensarex.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.DeviceCapabilities;
import unnamed.RichLinkMovementMethod;
import unnamed.RichTextFactory;
import unnamed.RichTextDisplay;

public class RichTextView extends AppCompatTextView {
    private RichTextDisplay richProcessor;

    public RichTextView(Context context) {
        super(context);
        initProcessor();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProcessor();
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initProcessor();
    }

    public RichTextDisplay getRichProcessor() {
        return richProcessor;
    }

    private void initProcessor() {
        richProcessor = RichTextFactory.createViewController(this);

        RichLinkMovementMethod movementMethodPatch = new RichLinkMovementMethod();

        // The same instance is also set as the touch listener, but only on devices where
        // DeviceCapabilities calls for it.
        if (DeviceCapabilities.isTouchWorkaroundNeeded()) {
            setOnTouchListener(movementMethodPatch);
        }

        setMovementMethod(movementMethodPatch);
        // These calls come after setMovementMethod because TextView's setMovementMethod makes the
        // view focusable and clickable again. Reversing the order would leave those settings
        // enabled.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }
}
