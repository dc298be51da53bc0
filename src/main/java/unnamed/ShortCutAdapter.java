/*
 * Inflates an editor_short_cut_item row for each position and binds it to the ShortCutEntrance at
 * that position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quadetec.wl.R;

/**
 * The grid of the post button's shortcuts.
 */
public class ShortCutAdapter extends BaseRecyclerAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ShortCutViewHolder(mInflater.inflate(R.layout.editor_short_cut_item, parent, false));
    }

    /**
     * The casts hold because onCreateItemViewHolder creates only ShortCutViewHolder rows and the
     * items bound are expected to be ShortCutEntrance.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShortCutViewHolder) holder).bind(this, (ShortCutEntrance) getRealItem(position));
    }
}
