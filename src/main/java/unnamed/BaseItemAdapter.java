/*
 * Keeps its own copy of the items, refilled on every setData, and answers count, item and id from
 * that copy.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; setData replaces them and redraws.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();

    public void setData(List<T> data) {
        // Clearing first means a null list empties the adapter instead of keeping the old items.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
