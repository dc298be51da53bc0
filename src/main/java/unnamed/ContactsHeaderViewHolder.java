/*
 * Caches a section header's title and divider views at construction and exposes them through
 * getters. The holder binds nothing itself, so whoever binds the row sets them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * A section title of the contact list, with the divider above it.
 */
public class ContactsHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final View divider;

    public ContactsHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.contacts_list_header_title);
        divider = itemView.findViewById(R.id.contacts_list_header_divider);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getDivider() {
        return divider;
    }
}
