/*
 * Has no behaviour of its own. createView inflates guest_page with attachToRoot false, so the
 * caller adds the returned view to the container.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;
import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The Home tab of a user who has not finished signing up (level 1 or below).
 */
@PageName("GuestPage")
public class GuestPage extends BasePage {

    public GuestPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        return host.getLayoutInflater().inflate(R.layout.guest_page, container, false);
    }
}
