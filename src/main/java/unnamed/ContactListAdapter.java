/*
 * Flattens two contact lists into one list of section-header rows and contact rows, then builds
 * and binds a view for each row type. setContacts must run first to fill the rows. Each row's
 * viewType drives both getItemViewType and onCreateViewHolder, and clicks on contact rows go to
 * the listener from setListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter {

    private class ContactListItem {
        private int viewType;// 0、2为分类条目，1为用户数据条目
        private SortableItem contact;
    }
    private LayoutInflater mLayoutInflater;
    private List<ContactListItem> mList = new ArrayList<>();
    /**
     * True when a contact section was placed above the recent section; it decides whether the
     * recent header shows its divider.
     */
    private boolean hasRecentSection;
    private ContactItemListener listener;

    public ContactListAdapter(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
    }

    /**
     * Worked case: list [A, B] with recentList [C] gives rows header 0, A, B, header 2, C. When
     * recentList is null or empty the rows are cleared but no change is notified. When only list
     * is empty, its header and rows are left out and hasRecentSection is false.
     */
    public void setContacts(List<SortableItem> list, List<SortableItem> recentList) {
        mList.clear();
        if (recentList != null && recentList.size() > 0) {
            if (list != null && list.size() > 0) {
                ContactListItem item = new ContactListItem();
                item.viewType = 0;
                mList.add(item);
                for (SortableItem contact : list) {
                    ContactListItem listItem = new ContactListItem();
                    listItem.viewType = 1;
                    listItem.contact = contact;
                    mList.add(listItem);
                }
                hasRecentSection = true;
            } else {
                hasRecentSection = false;
            }
            ContactListItem item1 = new ContactListItem();
            item1.viewType = 2;
            mList.add(item1);
            for (SortableItem contact : recentList) {
                ContactListItem listItem = new ContactListItem();
                listItem.viewType = 1;
                listItem.contact = contact;
                mList.add(listItem);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0 || viewType == 2) {
            final ContactsHeaderViewHolder viewHolder = new ContactsHeaderViewHolder(mLayoutInflater.inflate(R.layout.contacts_list_header, parent, false));
            // Header 0 takes the "contact" title and header 2 takes "recent_people".
            viewHolder.getTitleView().setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, viewType == 0 ? "contact" : "recent_people"));
            // The divider separates the recent header from a contact section above it, so it shows
            // only on header 2 when that section exists.
            viewHolder.getDivider().setVisibility(viewType == 2 && hasRecentSection ? View.VISIBLE : View.GONE);
            return viewHolder;
        }
        return new ContactsViewHolder(mLayoutInflater.inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no contact, so item is null for them and they go to the header branch.
        final SortableItem item = mList.get(position).contact;
        if (holder instanceof ContactsViewHolder && item != null) {
            ContactsViewHolder viewHolder = (ContactsViewHolder) holder;
            viewHolder.bind(item, "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before any contact row is clicked.
                    listener.onContactClick(item);
                }
            });
        } else if (holder instanceof ContactsHeaderViewHolder) {
            ContactsHeaderViewHolder header = (ContactsHeaderViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the 0, 1 or 2 stored by setContacts, which onCreateViewHolder then uses to
        // choose the layout.
        return mList.get(position).viewType;
    }

    public void setListener(ContactItemListener listener) {
        this.listener = listener;
    }
}
