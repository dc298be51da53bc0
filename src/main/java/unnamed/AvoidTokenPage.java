package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The first page for a visitor without an account: the discovery content.
 */
public class AvoidTokenPage extends BasePage {

    public AvoidTokenPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(container.getContext());
    }
}
