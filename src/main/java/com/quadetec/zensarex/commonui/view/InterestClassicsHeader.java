/*
 * A text view that shows a refresh count as its digits, or an exclamation mark for any negative
 * count.
 */
package com.quadetec.zensarex.commonui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The header over an interest's list while it refreshes: how many people the refresh brought, or
 * that it failed (a negative count).
 */
public class InterestClassicsHeader extends AppCompatTextView {

    public InterestClassicsHeader(Context context) {
        super(context);
    }

    public InterestClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshCount(int count) {
        // Zero is not negative, so it shows as "0" rather than the mark.
        setText(count < 0 ? "!" : String.valueOf(count));
    }
}
