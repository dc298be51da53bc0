/*
 * A vertical panel that inflates the emoji_panel layout into itself and shows emoji pages from
 * EmojiManager in a ViewPager with a circle page indicator. Emoji clicks and delete taps reach the
 * caller through a listener that the panel passes on to the pager adapter.
 */
package com.zensarex.richtext.emoji;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.zensarex.richtext.R;

import unnamed.EmojiItem;
import unnamed.EmojiManager;
import unnamed.EmojiPagerAdapter;

public class EmojiPanel extends LinearLayout {
    private ViewPager mViewPager;
    private CirclePageIndicator indicator;
    private EmojiPagerAdapter adapter;

    public EmojiPanel(Context context) {
        super(context);

        init();
    }

    public EmojiPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EmojiPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        // Passing true for attachToRoot adds the inflated children to this panel, so the lookups
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_panel, this, true);
        mViewPager = (ViewPager) this.findViewById(R.id.emoji_view_pager);
        indicator = (CirclePageIndicator) this.findViewById(R.id.emoji_view_pager_indicator);
        adapter = new EmojiPagerAdapter(EmojiManager.getInstance().getEmojiPages(3,7));

        mViewPager.setAdapter(adapter);

        // The indicator is bound after setAdapter because it needs the pager's adapter to be set
        // when it is bound.
        indicator.setViewPager(mViewPager);

        setOrientation(VERTICAL);
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
        // init always creates the adapter, so this can be called at any time after construction.
        adapter.setOnEmojiItemClickListener(listener);
    }

    public interface OnEmojiItemClickListener {
        void onEmojiSelected(EmojiItem emoji);

        void onDeleteClicked();
    }
}
