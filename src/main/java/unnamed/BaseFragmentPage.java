/*
 * Adds nothing to BasePage; host, config and callback pass straight through to it.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A page shown inside another page: a main tab or a pager's page.
 */
public abstract class BaseFragmentPage extends BasePage {

    public BaseFragmentPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }
}
