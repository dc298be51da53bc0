/*
 * Forwards every step of the page to one ViewPluginV2. Whether the page sits on the stack
 * (createView with a container) or is embedded as another page's presenter (createView with a
 * context), the plugin builds the view and onPageReady follows. attach, detach and destroy reach
 * the plugin after BasePage's own step, and show and hide turn into the argument-free hooks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A stack page that shows a list through the ViewPluginV2 made by createPresenter: the plugin is
 * made with the page, so the constructor may already talk to it, and onPageReady runs once its
 * view exists.
 */
public abstract class BaseListPage extends BasePage {

    protected final Bundle arguments;
    protected final ViewPluginV2 pageView;

    public BaseListPage(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        // Kept apart from BasePage's arguments and never null, so onPageReady can read it without
        // a check.
        this.arguments = arguments != null ? arguments : new Bundle();
        // createPresenter runs inside the constructor, before the subclass's field initialisers,
        // so it must not rely on subclass fields.
        this.pageView = createPresenter();
    }

    protected abstract ViewPluginV2 createPresenter();

    protected void onPageReady(Bundle arguments) {
    }

    public abstract void onRefresh();

    public abstract boolean canLoadMore();

    public abstract void startLoadingMore();

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // The view is not stored in rootView here; BasePage.create stores the returned value.
        View view = pageView.createView(container.getContext(), savedInstanceState);
        onPageReady(arguments);
        return view;
    }

    /**
     * The page as another page's presenter (a detail tab's list): the plugin's view, then
     * onPageReady.
     */
    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        // Stored directly so getView works on the presenter path, which does not go through
        // BasePage.create.
        rootView = pageView.createView(context, savedInstanceState);
        onPageReady(arguments);
        return rootView;
    }

    @Override
    public void attach() {
        pageView.attach();
    }

    @Override
    public void detach() {
        pageView.detach();
    }

    @Override
    public void attach(ViewGroup container) {
        // On the stack path, BasePage.attach first adds the view and moves the state to shown;
        // only then is the plugin attached.
        super.attach(container);
        pageView.attach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        pageView.detach();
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
}
