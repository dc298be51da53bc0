/*
 * Declares the item view contract for a list entry bound to a ChatSession. The factory builds
 * ItemViewImpl from an item view and a FeedContextListener, and a plain BaseViewHolder for the
 * same item view. getHolder returns the holder behind an item view.
 */
package unnamed;

import android.view.View;

public interface ItemViewContracts {

    interface ItemView {
        BaseViewHolder<ChatSession> getHolder();
        void updateItem(ChatSession feed);
        void showItem(ChatSession feed);
        void setSelected(boolean isSelected);

        void bindData(ToggleListener listener);

        void setExpanded(boolean isExpanded);

        void setVisible(boolean isVisible);
    }


    class Factory {
        public static ItemView createItem(View itemView, FeedContextListener listener) {
            return new ItemViewImpl(itemView, listener);
        }

        public static BaseViewHolder<ChatSession> createItemHolder(View itemView) {
            return new BaseViewHolder<>(itemView);
        }
    }
}
