/*
 * State lives in uid and followed. bind sets both and shows them at once; a tap reads followed to
 * choose between unfollow and follow; only a successful result for the same uid flips followed and
 * redraws the button. Registration follows the window: attach registers and detach unregisters.
 * bind registers as well, which is harmless because register ignores duplicates.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.widget.UserFollowBtn;

/**
 * Binds a UserFollowBtn to one user: its label follows the state, and a tap follows or unfollows
 * through FollowManager, whose result updates the label. A button has one presenter, which each
 * bind points at the row's user, and it hears FollowManager while the button is on screen.
 */
public class FollowBtnPresenter implements FollowManager.FollowListener {

    public static class Factory {
        public static FollowBtnPresenter create(UserFollowBtn button, boolean showFollowed) {
            // A reused row's button keeps its presenter, so no older one is left to change it.
            Object presenter = button.getTag(R.id.common_feed_follow_btn);
            if (presenter == null) {
                presenter = new FollowBtnPresenter(button, showFollowed);
                button.setTag(R.id.common_feed_follow_btn, presenter);
            }
            return (FollowBtnPresenter) presenter;
        }
    }

    private final UserFollowBtn button;
    private final boolean showFollowed;
    private String uid;
    private boolean followed;

    private FollowBtnPresenter(UserFollowBtn button, boolean showFollowed) {
        this.button = button;
        this.showFollowed = showFollowed;
        // Added once for each presenter, and Factory makes only one presenter for each button.
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                FollowManager.getInstance().register(FollowBtnPresenter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                FollowManager.getInstance().unregister(FollowBtnPresenter.this);
            }
        });
    }

    /**
     * following: the user follows the viewer; followed: the viewer follows the user.
     */
    public void bind(String uid, boolean following, boolean followed) {
        this.uid = uid;
        this.followed = followed;
        // Registers even before the button is attached; FollowManager skips a listener that is
        // already listed, so repeated binds add it only once.
        FollowManager.getInstance().register(this);
        showState();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowBtnHelper.ClickCallback callback = button.getFollowBtnClickCallback();
                // Reads the field at tap time, not the value bind was given, so a successful
                // follow makes the next tap unfollow.
                if (FollowBtnPresenter.this.followed) {
                    // The callback may be null, and when set it hears the tap before the request
                    // is sent.
                    if (callback != null) {
                        callback.onUnfollowClick(v);
                    }
                    // The button does not change here; it waits for onUnfollowResult.
                    FollowManager.getInstance().unfollow(FollowBtnPresenter.this.uid);
                } else {
                    if (callback != null) {
                        callback.onFollowClick(v);
                    }
                    FollowManager.getInstance().follow(FollowBtnPresenter.this.uid);
                }
            }
        });
    }

    private void showState() {
        button.setSelected(followed);
        // A followed user's button is hidden unless showFollowed is set: followed true with
        // showFollowed false gives GONE, and every other case gives VISIBLE, with selected marking
        // followed.
        button.setVisibility(followed && !showFollowed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFollowResult(String uid, int code) {
        // A failure (a non-zero code) or a result for another user leaves the button as it is;
        // TextUtils.equals counts two nulls as equal.
        if (code == 0 && TextUtils.equals(uid, this.uid)) {
            followed = true;
            showState();
        }
    }

    @Override
    public void onUnfollowResult(String uid, int code) {
        if (code == 0 && TextUtils.equals(uid, this.uid)) {
            followed = false;
            showState();
        }
    }
}
