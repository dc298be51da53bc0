/*
 * Lets a fragment page host a BaseListPage. createView builds the list in the container and
 * returns the list's view. Lifecycle calls are passed on in mirrored order: the list attaches
 * after the page and detaches before it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A pager page that shows a list page, which the subclass makes in its constructor: the list's
 * view is the page's, and attaching, detaching and destroying the page do the same to the list.
 */
public abstract class ListTabPage extends BaseFragmentPage {

    /**
     * The subclass constructor must assign it: createView and the lifecycle methods use it without
     * a null check.
     */
    protected BaseListPage listPage;

    public ListTabPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        listPage.create(container);
        return listPage.getView();
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        listPage.attach(container);
    }

    @Override
    public void detach(ViewGroup container) {
        listPage.detach(container);
        super.detach(container);
    }

    @Override
    public void destroy() {
        super.destroy();
        listPage.destroy();
    }
}
