package unnamed;

import android.view.View;

/**
 * The action buttons of a card (like, comment, share), or its header's menu button; the action
 * listener hears the taps that the row hands to the group.
 */
public class ActionButtonGroup implements View.OnClickListener {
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

    @Override
    public void onClick(View v) {
        if (actionClickListener != null) {
            actionClickListener.onClick(v);
        }
    }
}
