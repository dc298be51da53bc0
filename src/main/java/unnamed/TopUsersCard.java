/*
 * Inflates and fills a card with a title and the first three users of a TopUser ranking, and makes
 * the title and the user area open the ranking's link. createView must run before bind, since bind
 * uses the views it stores; bind then appends rootView to the given parent, which must be empty of
 * it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.wl.R;

public class TopUsersCard {

    View rootView;
    private TextView titleView;
    private LinearLayout usersContainer;
    private TopUserItem topUserOne, topUserTwo, topUserThree;

    ArrowItemCallback<View> clickCallback;

    public void createView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discovery_top_users_layout, null);
        titleView = rootView.findViewById(R.id.discover_top_user_title);
        usersContainer = rootView.findViewById(R.id.discover_top_user_view);
        topUserOne = new TopUserItem(rootView.findViewById(R.id.discover_top_no1_user_item));
        topUserTwo = new TopUserItem(rootView.findViewById(R.id.discover_top_no2_user_item));
        topUserThree = new TopUserItem(rootView.findViewById(R.id.discover_top_no3_user_item));
    }

    public void bind(ViewGroup parent, final TopUser topUser) {
        // An empty title falls back to the localized trending_people string.
        if (TextUtils.isEmpty(topUser.title)) {
            titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED,
                    "trending_people"));
        } else {
            titleView.setText(topUser.title);
        }

        // Reads indices 0 to 2, so at least three users are needed; TopUsersSection checks this
        // before binding.
        topUserOne.bind(1, topUser.users.get(0));
        topUserTwo.bind(2, topUser.users.get(1));
        topUserThree.bind(3, topUser.users.get(2));

        // Without a link, this bind clears any click handler on the title and the container.
        if (!TextUtils.isEmpty(topUser.link)) {
            usersContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both handlers notify the callback with the card root, mark the RANK guide as
                    // clicked and open the link through LinkRouter.
                    if (clickCallback != null) {
                        clickCallback.onClick(rootView);
                    }
                    AppDataHub.INSTANCE.markClicked(GuideKey.RANK);
                    new LinkRouter(v.getContext()).open(topUser.link);
                }
            });
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onClick(rootView);
                    }
                    AppDataHub.INSTANCE.markClicked(GuideKey.RANK);
                    new LinkRouter(v.getContext()).open(topUser.link);
                }
            });
        } else {
            usersContainer.setOnClickListener(null);
            titleView.setOnClickListener(null);
        }
        // Adding a view that still has a parent throws IllegalStateException, so callers clear the
        // parent first, as TopUsersSection does.
        parent.addView(rootView);
    }
}
