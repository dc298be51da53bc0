// Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry serves. Only the members
// the app calls, under the names its build calls them by: a row of text tabs, one selected at a
// time, that tells its listener and can follow a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {

    /** Tab selection listener: d selected, e unselected, f reselected. */
    public interface a {
        void d(d tab);

        void e(d tab);

        void f(d tab);
    }

    /** One tab. */
    public final class d {
        private final TextView view;
        private int position;

        private d() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(allCaps);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        /** Sets the tab's text. */
        public d a(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        /** Selects this tab, as a tap on it does. */
        public void select() {
            XTabLayout.this.select(position);
        }
    }

    private final List<d> tabs = new ArrayList<>();
    private final List<a> listeners = new ArrayList<>();
    private int selected = -1;
    private boolean allCaps = true;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes a new tab, not yet added. */
    public d cS() {
        return new d();
    }

    /** Adds a tab; the first one added is selected. */
    public void a(d tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected < 0) {
            selected = 0;
            tab.view.setSelected(true);
        }
    }

    /** The tab at that index; null when there is none. */
    public d getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Adds a selection listener. */
    public void a(a listener) {
        listeners.add(listener);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        for (d tab : tabs) {
            tab.view.setAllCaps(allCaps);
        }
    }

    private void select(int position) {
        if (position == selected) {
            for (a listener : listeners) {
                listener.f(tabs.get(position));
            }
            return;
        }
        int old = selected;
        selected = position;
        for (d tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
        for (a listener : listeners) {
            if (old >= 0) {
                listener.e(tabs.get(old));
            }
            listener.d(tabs.get(position));
        }
    }

    /** One tab per page, titled from the adapter; tabs and pages follow each other. */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        selected = -1;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                a(cS().a(adapter.getPageTitle(i)));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size()) {
                    select(position);
                }
            }
        });
        a(new a() {
            @Override
            public void d(d tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void e(d tab) {
            }

            @Override
            public void f(d tab) {
            }
        });
        if (pager.getCurrentItem() < tabs.size()) {
            select(pager.getCurrentItem());
        }
    }
}
