/*
 * Runs two things side by side: the subclass's createView(Context, Bundle) builds the page's own
 * root, while the plugin from createPresenter is only attached, detached and destroyed with the
 * page and is never asked for a view here. Saved state goes to onRestoreState before the view is
 * built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A stack page whose view is a ViewPluginLite made by createPresenter; subclasses build the view
 * in createView(Context, Bundle) and hear attach, detach, show and hide.
 */
public abstract class BaseProfilePage extends BasePage {

    protected final Bundle arguments;
    protected final ViewPluginLite pageView;

    public BaseProfilePage(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        this.arguments = arguments != null ? arguments : new Bundle();
        // createPresenter runs during construction, before the subclass's own fields are set, so
        // it must not rely on them.
        this.pageView = createPresenter();
    }

    protected abstract ViewPluginLite createPresenter();

    public abstract View createView(Context context, Bundle arguments);

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        // The view is built from the page's arguments; the saved state reaches only
        // onRestoreState.
        return createView(container.getContext(), arguments);
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        pageView.attach();
        // onAttach and onDetach run last, after both the base page and the plugin have changed
        // state.
        onAttach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        pageView.detach();
        onDetach();
    }

    @Override
    public void onPageShow(ViewGroup container) {
        onPageShown();
    }

    @Override
    public void onPageHide(ViewGroup container) {
        onPageHidden();
    }

    @Override
    public void destroy() {
        super.destroy();
        pageView.destroy();
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    protected void onRestoreState(Bundle data) {
    }
}
