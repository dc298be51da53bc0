/*
 * Builds its three children in code and lets the show methods choose which are visible; each show
 * method starts with showImage, which hides text and button, so the latest call alone decides what
 * is shown.
 */
package com.quadetec.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of a list that has no items: an image, and optionally a text or a button.
 */
public class EmptyView extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * Children are created once in the constructor and only their content and visibility change
     * later, so their order, image over text over button, never changes.
     */
    private final ImageView imageView;
    private final TextView textView;
    private final TextView button;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        button = new TextView(context);
        addView(imageView);
        addView(textView);
        addView(button);
        // Text and button start gone, so before any show call only the image, still empty, is laid
        // out.
        textView.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    public void showImage(int imageRes) {
        imageView.setImageResource(imageRes);
        textView.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    /**
     * Because showImage runs first, a button left by an earlier showImageButton is hidden again
     * here.
     */
    public void showImageText(int imageRes, String text) {
        showImage(imageRes);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    /**
     * The button is a TextView; its listener is replaced on every call, and a null listener leaves
     * the button visible with taps doing nothing.
     */
    public void showImageButton(int imageRes, String buttonText, final OnButtonClickListener listener) {
        showImage(imageRes);
        button.setText(buttonText);
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });
    }
}
