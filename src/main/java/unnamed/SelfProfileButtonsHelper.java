/*
 * Adjusts the profile buttons for the user's own profile: the bottom bar is hidden, the edit view
 * is shown, and the separate edit button appears only while collapsed.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The signed-in user's own profile: edit instead of chat and follow.
 */
public class SelfProfileButtonsHelper extends ProfileButtonsHelper {

    public SelfProfileButtonsHelper(SortableItem user) {
        super(user);
    }

    @Override
    public void bindBottom(TextView editProfileView, LinearLayout bottomLayout) {
        editProfileView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateEditButton(boolean collapsed, View editButton) {
        editButton.setVisibility(collapsed ? View.VISIBLE : View.GONE);
    }
}
