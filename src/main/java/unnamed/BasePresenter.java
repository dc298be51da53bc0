/*
 * Wraps one ViewPluginLite and forwards create, attach, detach and destroy to it, running bindView
 * with the arguments right after the view is built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The presenter of a stack page: builds its view in the constructor, binds it once the view
 * exists, and closes the page on back.
 */
public abstract class BasePresenter implements BackAwareViewPlugin {
    protected final FragmentManager2 fragmentManager;
    protected final Bundle arguments;
    protected final ViewPluginLite view;

    public BasePresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        this.fragmentManager = fragmentManager;
        // Never null, so bindView can read the arguments without a check.
        this.arguments = arguments != null ? arguments : new Bundle();
        // createView() runs before the subclass constructor body and its field initialisers, so it
        // may use only what the base fields already hold.
        this.view = createView();
    }

    protected abstract ViewPluginLite createView();

    protected void bindView(Bundle args) {
    }

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View root = view.createView(context, savedInstanceState);
        bindView(arguments);
        return root;
    }

    @Override
    public void attach() {
        view.attach();
    }

    @Override
    public void detach() {
        view.detach();
    }

    @Override
    public void destroy() {
        view.destroy();
    }

    @Override
    public void onBackPressed() {
        fragmentManager.popBack();
    }
}
