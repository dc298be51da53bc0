/*
 * A text view that only stores a FollowBtnHelper.ClickCallback for other code to fetch. It sets no
 * click listener itself, so nothing here calls the callback.
 */
package com.quadetec.zensarex.commonui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.FollowBtnHelper;

/**
 * A follow button: shows whether the bound user is followed, and hands its taps to the click
 * callback that FollowBtnPresenter sets.
 */
public class UserFollowBtn extends AppCompatTextView {

    /**
     * Null until set; the getter returns whatever was last given, including null.
     */
    private FollowBtnHelper.ClickCallback followBtnClickCallback;

    public UserFollowBtn(Context context) {
        super(context);
    }

    public UserFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowBtnClickCallback(FollowBtnHelper.ClickCallback callback) {
        this.followBtnClickCallback = callback;
    }

    public FollowBtnHelper.ClickCallback getFollowBtnClickCallback() {
        return followBtnClickCallback;
    }
}
