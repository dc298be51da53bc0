package unnamed;

import android.view.View;

/**
 * The action buttons of a card (like, comment, share); the action listener hears their taps.
 */
public class ActionButtonGroup {
    private View.OnClickListener actionClickListener;

    public ActionButtonGroup(FragmentManager2 pageContext, View root) {
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
