/*
 * Card list adapter for feed posts that turns on the action row of every ActionItemViewHolder it
 * binds and builds the options menu for a post. Bound holders take the read-only flag and toggle
 * listener stored here, and the setters trigger no refresh, so setReadOnly and setToggleListener
 * only reach rows bound after the call. createMenuItems picks menu entries from the post's liked
 * state and from whether its author is the signed-in account.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class FeedMenuAdapter extends BaseCardAdapter {

    private boolean readOnly;
    private ToggleListener actionListener;

    public FeedMenuAdapter(FragmentManager2 fm, String eventPageId) {
        super(fm, eventPageId);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof ActionItemViewHolder) {
            ((ActionItemViewHolder) holder).setShowActions(true);
            ((ActionItemViewHolder) holder).setReadOnly(readOnly);
            // Only a non-null listener is passed on; with none set, the holder's listener is left
            // untouched.
            if (this.actionListener != null) {
                ((ActionItemViewHolder) holder).setActionListener(actionListener);
            }
        }
    }

    @Override
    public void prepareMenu(Context context, ChatSession msg) {
        super.prepareMenu(context, msg);
    }

    @Override
    protected List<MenuItem> createMenuItems(Context context, ChatSession msg) {
        // All four items are built up front, and only those chosen below reach the returned list.
        MenuItem deleteItem = new MenuItem(MenuIds.MENU_ITEM_DELETE,
                LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_delete_confirm"),
                context.getResources().getColor(R.color.common_menu_delete_text_color));
        MenuItem reportItem = new MenuItem(MenuIds.MENU_ITEM_REPORT,
                LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report"));

        MenuItem shareItem = new MenuItem(MenuIds.MENU_ITEM_SHARE,
                LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_share"),
                context.getResources().getColor(R.color.common_menu_share_text_color));

        MenuItem unlikeItem = new MenuItem(MenuIds.MENU_ITEM_UNLIKE,
                LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_unlike"));
        // Order is share, then unlike when the post is liked, then delete or report; e.g. a liked
        // post by someone else gives share, unlike, report, while an unliked own post gives share,
        // delete.
        List<MenuItem> items = new ArrayList<>();
        items.add(shareItem);
        if (msg.isLiked()) {
            items.add(unlikeItem);
        }
        // own posts can be deleted, others' only reported
        if (AccountManager.getInstance().isCurrentUser(msg.getUserId())) {
            items.add(deleteItem);
        } else {
            items.add(reportItem);
        }

        return items;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setToggleListener(ToggleListener listener) {
        this.actionListener = listener;
    }
}
