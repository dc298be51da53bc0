/*
 * Section holder that lists recently seen users as child views of a container. Each bind clears
 * the container, inflates one SearchUserItemHolder row per user, binds it, and routes its tap to
 * the listener with that user. A separate button sends the listener to the all-users list. Both
 * texts are localized once in the constructor.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.List;

public class SearchLatestUsersHolder extends BaseViewHolder<UserListSection> {

    private final TextView titleText;
    private final TextView allUserButton;
    private final ViewGroup userContainer;
    private final SearchLatestUserAdapter.LatestUserListener listener;
    private final LayoutInflater mInflater;

    public SearchLatestUsersHolder(View itemView, SearchLatestUserAdapter.LatestUserListener listener) {
        super(itemView);
        allUserButton = (TextView) itemView.findViewById(R.id.search_latest_all_user_btn);
        titleText = (TextView) itemView.findViewById(R.id.search_latest_people_title);
        titleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_latest_people_title"));
        allUserButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_user_all_btn"));
        userContainer = (ViewGroup) itemView.findViewById(R.id.search_latest_user_container);
        this.listener = listener;
        this.mInflater = LayoutInflater.from(itemView.getContext());
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, UserListSection section) {
        // A null or empty section returns before anything is cleared, so the container keeps the
        // rows from any earlier bind.
        if ( section == null || CollectionUtils.isEmpty(section.getUsers())) {
            return;
        }
        allUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAllUsersClick();
            }
        });
        // Old rows are removed first, so rebinding a recycled holder does not add the new users
        // after the previous ones.
        userContainer.removeAllViews();
        final List<SortableItem> users = section.getUsers();
        int size = users.size();
        for (int i = 0; i < size; i++) {
            // Captured as final so each row's click passes its own user rather than the last one
            // in the loop.
            final SortableItem user = users.get(i);
            // The row is inflated without a parent, so its size comes from the params given to
            // addView below: full width and a fixed height of 76dp.
            SearchUserItemHolder itemHolder = new SearchUserItemHolder(mInflater.inflate(R.layout.search_user_item_layout, null));
            itemHolder.bind(adapter, users.get(i));
            userContainer.addView(itemHolder.itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(76.0F)));
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(user);
                }
            });
        }
    }
}
