package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The presenter of a list tab: builds its view in the constructor, hands the view's calls on to
 * it and loads once the view exists.
 */
public abstract class BaseListPage implements ViewPlugin {
    protected final FragmentManager2 fragmentManager;
    protected final Bundle arguments;
    protected final ViewPluginV2 view;

    public BaseListPage(FragmentManager2 fragmentManager, Bundle arguments) {
        this.fragmentManager = fragmentManager;
        this.arguments = arguments != null ? arguments : new Bundle();
        this.view = createPlugin();
    }

    protected abstract ViewPluginV2 createPlugin();

    protected void onLoad(Bundle savedInstanceState) {
    }

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View root = view.createView(context, savedInstanceState);
        onLoad(savedInstanceState);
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
