/*
 * Lists interest categories and tracks the selected ones in a map keyed by interest id. setItems
 * seeds that map from the current user's saved interests and replaces the shown list. Taps toggle
 * an id in the map along with the row's selected state, and getSelectedItems returns the map's
 * values.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterestCategoryAdapter extends RecyclerView.Adapter<LoadMoreViewHolder2> {

    private LayoutInflater mLayoutInflater;
    private final List<InterestSelection.SelectedInterest> items = new ArrayList<>();
    /**
     * setItems and taps add entries, and only taps remove them; setItems never clears the map, so
     * earlier selections stay.
     */
    private final Map<String, InterestSelection.SelectedInterest> selected = new HashMap<>();

    @NonNull
    @Override
    public LoadMoreViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context, since the adapter is given
        // none.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new InterestCategoryViewHolder(mLayoutInflater.inflate(R.layout.interest_category_item_layout, parent, false));
    }


    public void setItems(List<InterestSelection.SelectedInterest> list) {
        UserSession session = AccountManager.getInstance().getCurrentUser();
        // Saved interests that share an id overwrite each other, so each id is selected only once.
        if (!CollectionUtils.isEmpty(session.getSelectedInterests())) {
            for (InterestSelection.SelectedInterest interest : session.getSelectedInterests()) {
                selected.put(interest.getId(), interest);
            }

        }
        items.clear();
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final LoadMoreViewHolder2 holder, final int position) {
        holder.bind(this, items.get(position));
        // Selection is matched by id, so a list item with the same id as a saved interest shows as
        // selected.
        if (selected.containsKey(items.get(position).getId())) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.containsKey(items.get(position).getId())) {
                    holder.itemView.setSelected(false);
                    selected.remove(items.get(position).getId());
                } else {
                    holder.itemView.setSelected(true);
                    // Stores the list's object, which can be a different object from the session's
                    // interest with the same id.
                    selected.put(items.get(position).getId(), items.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<InterestSelection.SelectedInterest> getSelectedItems() {
        // The order follows the HashMap's key iteration, not the order of the rows on screen.
        final Set<String> keys = selected.keySet();
        List<InterestSelection.SelectedInterest> list = new ArrayList<>();
        for (String key : keys) {
            list.add(selected.get(key));
        }
        return list;
    }

}
