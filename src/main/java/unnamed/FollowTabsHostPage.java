/*
 * Passes every lifecycle step of the page on to tabs. createView builds the tabs' view from the
 * page's arguments. attach and detach run after the base class's own step, destroy comes last, and
 * back presses go to tabs alone.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * The stack page that FollowReporter opens: FollowTabsPage for the arguments' "userId", on the
 * tab that "tabType" names.
 */
public class FollowTabsHostPage extends BasePage {

    private final FollowTabsContract.Listener tabs;

    public FollowTabsHostPage(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        // The tab and user are read once here, so they stay fixed for the life of the page.
        tabs = new FollowTabsPage(host, arguments.getString("tabType"), arguments.getString("userId"));
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        return tabs.createView(container.getContext(), config.arguments);
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        tabs.attach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        tabs.detach();
    }

    @Override
    public void destroy() {
        super.destroy();
        tabs.destroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so tabs alone decides what back does.
        tabs.onBackPressed();
    }
}
