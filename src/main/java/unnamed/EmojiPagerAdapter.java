/*
 * Turns each page of emoji into a GridView for a ViewPager. instantiateItem inflates the grid,
 * backs it with an adapter over the page's emoji plus one extra cell, and adds it to the
 * container; destroyItem takes it out again. A tap on a cell goes to the panel's listener, either
 * as an emoji or as a delete.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.richtext.R;
import com.zensarex.richtext.emoji.EmojiPanel;

import java.util.List;

/**
 * One grid of emoji per page, ending with the delete key.
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private final List<List<EmojiItem>> pages;
    /**
     * Read at tap time, so a listener set after pages exist still hears their taps. While it is
     * null, taps are dropped.
     */
    private EmojiPanel.OnEmojiItemClickListener listener;

    public EmojiPagerAdapter(List<List<EmojiItem>> pages) {
        this.pages = pages;
    }

    public void setOnEmojiItemClickListener(EmojiPanel.OnEmojiItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<EmojiItem> page = pages.get(position);
        GridView grid = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout.emoji_page, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // For a page of 27 emoji the grid has 28 cells, and cell 27 is the delete key.
                return page.size() + 1;
            }

            @Override
            public Object getItem(int i) {
                // The delete cell has no item behind it.
                return i < page.size() ? page.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; every cell this adapter makes is a TextView.
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                // 24 sp, the unit that TextView.setTextSize(float) uses.
                cell.setTextSize(24);
                cell.setText(i < page.size() ? page.get(i).text : "\u232B");
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (listener == null) return;
                // An index below page.size() is an emoji; the one index past the emoji is the
                // delete cell.
                if (i < page.size()) {
                    listener.onEmojiSelected(page.get(i));
                } else {
                    listener.onDeleteClicked();
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
