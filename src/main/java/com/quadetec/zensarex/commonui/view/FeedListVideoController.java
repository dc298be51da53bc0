/*
 * Wraps one Fresco SimpleDraweeView that fills the whole frame; bind sizes it by the video's
 * shape, loads the cover address and makes the given container visible.
 */
package com.quadetec.zensarex.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.VideoAttachment;

/**
 * A feed row's inline video: its cover, sized to the video's shape within the row's width.
 */
public class FeedListVideoController extends FrameLayout {
    private final SimpleDraweeView cover;
    private String playSource;

    public FeedListVideoController(Context context) {
        this(context, null);
    }

    public FeedListVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new SimpleDraweeView(context);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows video's cover in container, as high as width and height allow.
     */
    public void bind(View container, VideoAttachment video, int width, int height) {
        if (width > 0 && height > 0) {
            // The ratio is width over height, raised to at least 0.75, so the cover is never
            // taller than four thirds of its width: 720 by 1280 gives 0.5625, shown at 0.75. With
            // a zero or negative side, the earlier ratio stays.
            cover.setAspectRatio(Math.max(width / (float) height, 0.75f));
        }
        cover.setImageURI(video.getCoverUrl());
        container.setVisibility(View.VISIBLE);
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }
}
