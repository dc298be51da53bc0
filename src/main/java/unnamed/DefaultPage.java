/*
 * Gives a config with no page class a page whose whole view is an empty FrameLayout, so the host
 * still has a view to show.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The page of a config built without a page class: an empty frame.
 */
public class DefaultPage extends BasePage {

    public DefaultPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // Uses the container's context so the frame gets its theme; the frame is only created
        // here, not added to the container.
        return new FrameLayout(container.getContext());
    }
}
