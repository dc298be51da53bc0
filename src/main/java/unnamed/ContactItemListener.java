/*
 * One-method callback that hands the tapped row's SortableItem to its receiver.
 */
package unnamed;

/**
 * A tap on a contact row of ContactListAdapter or SimpleContactListAdapter.
 */
public interface ContactItemListener {

    void onContactClick(SortableItem item);
}
