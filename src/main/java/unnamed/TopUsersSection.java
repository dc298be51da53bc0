/*
 * Wraps one TopUsersCard: it hides the parent when fewer than three users exist, and otherwise
 * binds the card into it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class TopUsersSection {

    private final TopUsersCard card = new TopUsersCard();

    public ArrowItemCallback<View> clickCallback;
    View cardView;

    public void createView(ViewGroup parent) {
        card.createView(parent);
    }

    public void bind(ViewGroup parent, TopUser item) {
        parent.removeAllViews();
        // For example, null or two users leaves the parent empty and GONE; cardView then keeps the
        // last card shown.
        if (item == null || CollectionUtils.size(item.users) < 3) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            card.clickCallback = clickCallback;
            card.bind(parent, item);
            cardView = card.rootView;
        }
    }

    public View getCardView() {
        return cardView;
    }

}
