/*
 * Adapts the profile buttons for someone else's profile: the edit controls are hidden whether the
 * header is collapsed or not, and the bottom bar stays shown.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Another user's profile: chat and follow, no edit.
 */
public class OtherProfileButtonsHelper extends ProfileButtonsHelper {

    public OtherProfileButtonsHelper(SortableItem user) {
        super(user);
    }

    @Override
    public void bindBottom(TextView editProfileView, LinearLayout bottomLayout) {
        editProfileView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateEditButton(boolean collapsed, View editButton) {
        editButton.setVisibility(View.GONE);
    }
}
