/*
 * Holds only the ClickCallback type, which a follow button hands to FollowBtnPresenter on each
 * tap.
 */
package unnamed;

import android.view.View;

public class FollowBtnHelper {

    /**
     * Told which way a follow button was tapped, before the request goes out.
     */
    public interface ClickCallback {
        void onFollowClick(View view);

        void onUnfollowClick(View view);
    }
}
