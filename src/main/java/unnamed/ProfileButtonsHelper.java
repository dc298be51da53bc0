/*
 * Sets the visibility and text of profile-header views from the shared user. Each bind method
 * hides its view when the user lacks the matching data, while bindBottom and updateEditButton are
 * left to subclasses.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the parts of a profile header that depend on the user: the shared ones here, the ones that
 * differ between one's own profile and another user's in the subclasses.
 */
public abstract class ProfileButtonsHelper {

    private static final int INTRODUCE_LINES = 2;

    protected final SortableItem user;

    protected ProfileButtonsHelper(SortableItem user) {
        this.user = user;
    }

    /** The edit button on one's own profile, the chat and follow bar on another's. */
    public abstract void bindBottom(TextView editProfileView, LinearLayout bottomLayout);

    /** The title bar's edit button. */
    public abstract void updateEditButton(boolean collapsed, View editButton);

    public void bindInfluence(View influenceContainer) {
        // Hidden when the certification is null or empty.
        influenceContainer.setVisibility(isEmpty(user.getCertification()) ? View.GONE : View.VISIBLE);
    }

    public void bindInterest(View interestContainer) {
        interestContainer.setVisibility(CollectionUtils.isEmpty(user.getProfileTags()) ? View.GONE : View.VISIBLE);
    }

    public void bindVip(View vipContainer) {
        // Shown only for a vip value above 0.
        vipContainer.setVisibility(user.getVip() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The user's profile names no social accounts, so their icons stay hidden. */
    public void bindSocialIcons(AppCompatImageView facebook, AppCompatImageView instagram, AppCompatImageView youtube) {
        facebook.setVisibility(View.GONE);
        instagram.setVisibility(View.GONE);
        youtube.setVisibility(View.GONE);
    }

    /** The introduction in at most two lines, with "more" shown when it is longer. */
    public void bindIntroduce(final TextView introduceView, final TextView moreView) {
        introduceView.setText(user.getIntroduction());
        introduceView.setMaxLines(INTRODUCE_LINES);
        // more starts hidden and is shown only after the layout proves the text was cut.
        moreView.setVisibility(View.GONE);
        // The text's layout exists only after the view is laid out, so the check runs in a posted
        // task.
        introduceView.post(new Runnable() {
            @Override
            public void run() {
                // Line index INTRODUCE_LINES - 1, that is 1, is the last visible line; a nonzero
                // ellipsis count there means text past two lines was cut. A null layout leaves
                // more hidden.
                if (introduceView.getLayout() != null
                        && introduceView.getLayout().getEllipsisCount(INTRODUCE_LINES - 1) > 0) {
                    moreView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
