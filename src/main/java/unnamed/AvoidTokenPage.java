/*
 * A discovery page under its own class, built with the same host, config and callback and adding
 * nothing.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The first page for a visitor without an account: the discovery content.
 */
public class AvoidTokenPage extends DiscoveryPage {

    public AvoidTokenPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }
}
