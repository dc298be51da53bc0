/*
 * Shows one flat list of contacts in a single row layout and passes row clicks to a listener.
 * setItems copies the given list and records a source string that each row receives when it is
 * bound.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleContactListAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private List<SortableItem> mList;
    private ContactItemListener listener;
    private String source;

    public SimpleContactListAdapter(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;

    }

    /**
     * A null list is ignored and the previous items and source stay. Otherwise the list is copied,
     * so later changes to the caller's list show only after another setItems.
     */
    public void setItems(List<SortableItem> list, String source) {
        if (list != null) {
            this.source = source;
            mList = new ArrayList<>();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    private SortableItem getItem(int position) {
        return mList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactsViewHolder(mLayoutInflater.inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SortableItem item = getItem(position);
        if (holder instanceof ContactsViewHolder) {
            ContactsViewHolder viewHolder = (ContactsViewHolder) holder;
            viewHolder.bind(item, source);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before any row is clicked.
                    listener.onContactClick(item);
                }
            });
        } else {
            // onCreateViewHolder only makes ContactsViewHolder, so this branch is reached only
            // with a holder made elsewhere.
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first setItems call with a non-null list.
        return mList == null ? 0 : mList.size();
    }

    public void setListener(ContactItemListener listener) {
        this.listener = listener;
    }
}
