/*
 * An edit text that hands selection changes and context-menu actions to a RichEditor that
 * RichTextFactory creates for this view.
 */
package com.zensarex.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import unnamed.RichEditor;
import unnamed.RichTextFactory;

public class RichEditText extends AppCompatEditText {
    private RichEditor richProcessor;

    public RichEditText(Context context) {
        super(context);
        initProcessor();
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProcessor();
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initProcessor();
    }

    public RichEditor getRichProcessor() {
        return richProcessor;
    }

    private void initProcessor() {
        // The overrides below can run from the superclass constructor before initProcessor is
        // reached, so they create the processor lazily. This check keeps a later call from
        // replacing it.
        if (richProcessor != null)
            return;

        richProcessor = RichTextFactory.createEditController(this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (richProcessor == null)
            initProcessor();

        richProcessor.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (richProcessor == null)
            initProcessor();
        // The processor gets the menu action first, and when it returns true the default handling
        // is skipped.
        return richProcessor.onTextContextMenuItem(id) || super.onTextContextMenuItem(id);
    }
}
