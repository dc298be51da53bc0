/*
 * Wraps one ViewPluginV2 made in the constructor: createView asks it for the view and then calls
 * onViewCreated, and attach, detach and destroy pass straight to it. The search itself is left to
 * each tab.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The content of one tab of the search result page: builds its view in the constructor, binds it
 * once the view exists, and runs the page's query.
 */
public abstract class BaseResultPresenter implements ViewPluginV2 {
    protected final FragmentManager2 fragmentManager;
    protected final Bundle arguments;
    protected final ViewPluginV2 view;

    public BaseResultPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        this.fragmentManager = fragmentManager;
        // Never null, so subclasses can read the arguments without a check.
        this.arguments = arguments != null ? arguments : new Bundle();
        // createPlugin runs before the subclass's fields are initialised, so it must not depend on
        // them.
        this.view = createPlugin();
    }

    protected abstract ViewPluginV2 createPlugin();

    protected void onViewCreated(Bundle savedInstanceState) {
    }

    /** Searches for query; withToken is false when the page was opened without an account. */
    public abstract void search(String query, boolean withToken);

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View root = view.createView(context, savedInstanceState);
        // onViewCreated runs only after the plugin has built its view, so it can reach the view's
        // parts.
        onViewCreated(savedInstanceState);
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
}
