/*
 * Hands a tab page's whole view and lifecycle to a presenter: onCreateView builds the presenter
 * and asks it for the view, and attach, detach and destroy each reach the presenter after the base
 * page has done its own step.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A page inside another page (a tab) whose view and behaviour come from a presenter.
 */
public abstract class BaseFeedDetailPage extends BaseFragmentPage {
    protected ViewPlugin presenter;

    public BaseFeedDetailPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    protected abstract ViewPlugin createPresenter();

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // The presenter is made here rather than in the constructor, so it exists only once the
        // view has been created, and attach expects that order.
        presenter = createPresenter();
        return presenter.createView(container.getContext(), savedInstanceState);
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        presenter.attach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // destroy(container) calls destroy() even on a page that was never created, and then the
        // presenter is still null.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
