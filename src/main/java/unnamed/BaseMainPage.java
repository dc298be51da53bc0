/*
 * Keeps the host typed as PageHost, so subclasses can call its own methods without a cast.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A page opened on the stack of the main activity; its host is the activity's PageHost.
 */
public abstract class BaseMainPage extends BasePage {

    protected final PageHost host;

    public BaseMainPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
        this.host = host;
    }
}
