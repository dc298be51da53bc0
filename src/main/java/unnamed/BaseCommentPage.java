/*
 * A page that hands its view and its lifecycle to a presenter made by the subclass. onCreateView
 * creates the presenter and its view. attach, detach and destroy then pass through to it after the
 * base page's own handling, and back presses go only to the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * A stack page whose view and behaviour come from a presenter that also handles back presses.
 */
public abstract class BaseCommentPage extends BasePage {
    protected BackAwareViewPlugin presenter;

    public BaseCommentPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    protected abstract BackAwareViewPlugin createPresenter();

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is made each time the view is created, so any state held by an earlier
        // one is replaced.
        presenter = createPresenter();
        return presenter.createView(container.getContext(), savedInstanceState);
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        // attach and onBackPressed assume onCreateView already ran; with no presenter they throw.
        presenter.attach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        // detach and destroy check for null because they may run on a page whose view was never
        // created.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }
}
