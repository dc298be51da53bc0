package unnamed;

import android.view.View;

/**
 * The action buttons of a card (like, comment, share); the action listener hears their taps.
 */
public class ActionButtonGroup {
    private View.OnClickListener actionClickListener;
    private View.OnClickListener replyClickListener;

    public ActionButtonGroup(FragmentManager2 pageContext, View root) {
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setReplyClickListener(View.OnClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }
}
