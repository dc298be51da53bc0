/*
 * A SimpleDraweeView that only passes the two standard view constructors through and adds no
 * behaviour of its own.
 */
package com.quadetec.zensarex.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A user's round picture, loaded by Fresco through AvatarLoader.
 */
public class VipAvatar extends SimpleDraweeView {

    public VipAvatar(Context context) {
        super(context);
    }

    public VipAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
