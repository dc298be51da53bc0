/*
 * Factory always builds a FollowTabsView as the Presenter, which makes the screen's view from the
 * arguments; attach and detach bracket its time on screen. Listener adds nothing to
 * BackAwareViewPlugin.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The following and fans tabs of a user: FollowTabsView holds the pager, FollowTabsPage fills it.
 */
public interface FollowTabsContract {

    class Factory {
        public static Presenter create() {
            return new FollowTabsView();
        }
    }

    interface Presenter {
        View createView(Context context, Bundle arguments);

        void attach();

        void detach();
    }

    interface Listener extends BackAwareViewPlugin {
    }
}
