/*
 * Drives the page through a fixed order. create builds the view, runs onViewCreated, onViewReady
 * and onInit, then moves to state 1; onShow attaches the view and then calls onPageShow; onHide
 * detaches it and then calls onPageHide; destroy(container) hides a shown page before tearing
 * down. Every state move goes through changeState, which updates the lifecycle, clears the view
 * models on destroy, then tells the listener and onStateChanged.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

/**
 * A page built on a FragmentManager2. Its view is made once, by createView (or onCreateView, or
 * the plugin of createPlugin), and is added to the container while the page is shown and taken
 * out while it is hidden. States: 0 new, 1 created (hidden), 2 shown, 3 destroyed. Its lifecycle
 * follows them (created, resumed, destroyed), so LiveData observed with the page delivers while
 * it is shown; view models got for the page live until it is destroyed.
 */
public abstract class BasePage implements Page, LifecycleOwner, ViewModelStoreOwner {

    protected final FragmentManager2 host;
    protected final FragmentManager2 pageHost;
    protected final PageConfig config;
    protected final PageCallback callback;
    protected final FragmentManager2 fragmentManager;
    protected final Bundle arguments;
    protected View rootView;

    protected ViewPluginLite view;
    private Bundle savedState;
    private int state;
    private BasePageStack.OnPageStateChangeListener stateListener;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public BasePage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        this.host = host;
        // host, pageHost and fragmentManager all hold the same object, so subclasses may use any
        // of the three names.
        this.pageHost = host;
        // A null config is replaced by one built for this class, so config is never null and its
        // arguments can be read here.
        this.config = config != null ? config : new PageConfig.PageConfigBuilder(getClass()).build();
        this.callback = callback;
        this.fragmentManager = host;
        this.arguments = this.config.arguments;
    }

    public BasePage(FragmentManager2 host, Bundle arguments) {
        this(host, new PageConfig.PageConfigBuilder(null).setArguments(arguments).build(), null);
        // pageClass is set after this(...) because getClass() cannot be called in the arguments of
        // an explicit constructor call.
        config.pageClass = getClass();
    }

    public Context getContext() {
        return host.getContext();
    }

    @Override
    public PageConfig getConfig() {
        return config;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void setOnStateChangeListener(BasePageStack.OnPageStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    private void changeState(int newState) {
        int oldState = state;
        state = newState;
        // 0→1 sends ON_CREATE, 2→1 sends ON_STOP, 2 sends ON_RESUME and 3 sends ON_DESTROY.
        // LifecycleRegistry passes through the steps in between, so going from created to resumed
        // also delivers ON_START, and going from resumed to created also delivers ON_PAUSE.
        lifecycle.handleLifecycleEvent(newState == 1 ? (oldState == 0 ? Lifecycle.Event.ON_CREATE : Lifecycle.Event.ON_STOP)
                : newState == 2 ? Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_DESTROY);
        if (newState == 3) {
            // View models are cleared only on state 3, after the lifecycle has already reached
            // destroyed.
            viewModelStore.clear();
        }
        // The listener hears of the change before the page's own onStateChanged hook.
        if (stateListener != null) {
            stateListener.onPageStateChanged(this, oldState, newState);
        }
        onStateChanged(oldState, newState);
    }

    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(container, savedInstanceState);
    }

    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        view = createPlugin();
        // createPlugin returns null by default, so a page that overrides neither this method nor
        // createView gets a null view.
        return view == null ? null : view.createView(container.getContext(), savedInstanceState);
    }

    protected ViewPluginLite createPlugin() {
        return null;
    }

    /**
     * The page as the presenter of another page: its plugin's view, then onInit.
     */
    public View createView(Context context, Bundle savedInstanceState) {
        view = createPlugin();
        // Unlike create, this path stores rootView itself, runs only onInit (not onViewCreated or
        // onViewReady), and leaves the state and lifecycle unchanged.
        rootView = view.createView(context, savedInstanceState);
        onInit(savedInstanceState);
        return rootView;
    }

    public void attach() {
        if (view != null) {
            view.attach();
        }
    }

    public void detach() {
        if (view != null) {
            view.detach();
        }
    }

    protected void onViewCreated(ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onViewReady(ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void create(ViewGroup container) {
        // A page that already has a view is not built again, so createAndShow on a created page
        // only shows it.
        if (rootView != null) {
            return;
        }
        // savedState is whatever setSavedState gave before this call, or null.
        rootView = createView(container, savedState);
        onViewCreated(container, savedState);
        onViewReady(container, savedState);
        onInit(savedState);
        changeState(1);
    }

    @Override
    public void createAndShow(ViewGroup container) {
        create(container);
        onShow(container);
    }

    @Override
    public void onShow(ViewGroup container) {
        attach(container);
        onPageShow(container);
    }

    public void attach(ViewGroup container) {
        // The view moves only when it is not already in this container; a view with another parent
        // is first removed from it, since a view can have only one parent.
        if (rootView.getParent() != container) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            container.addView(rootView);
        }
        if (view != null) {
            view.attach();
        }
        // The shown state is set even when the view was already in place, and the plugin is
        // attached again.
        changeState(2);
    }

    public void onPageShow(ViewGroup container) {
    }

    @Override
    public void onHide(ViewGroup container) {
        detach(container);
        onPageHide(container);
    }

    public void detach(ViewGroup container) {
        // The view is removed only from this container; if it sits elsewhere it stays there, but
        // the state still drops to 1.
        if (rootView != null && rootView.getParent() == container) {
            container.removeView(rootView);
        }
        if (view != null) {
            view.detach();
        }
        changeState(1);
    }

    public void onPageHide(ViewGroup container) {
    }

    @Override
    public void onDestroy(ViewGroup container) {
        destroy(container);
    }

    public void destroy(ViewGroup container) {
        // A shown page is hidden first, so its view leaves the container, the plugin is detached
        // and onPageHide runs before teardown.
        if (state == 2) {
            onHide(container);
        }
        onDestroyView(container);
        destroy();
        // rootView is cleared only after onDestroyView and destroy(), so those hooks can still
        // reach the view; a later create would build a new one.
        rootView = null;
        changeState(3);
    }

    public void onDestroyView(ViewGroup container) {
    }

    public void destroy() {
        if (view != null) {
            view.destroy();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        onPageResume();
    }

    public void onPageResume() {
    }

    public void onStateChanged(int oldState, int newState) {
    }

    @Override
    public void onPageEvent(int eventCode, int scrollPercent) {
    }

    @Override
    public void onMessage(Message msg) {
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes are passed on, not the result Intent.
        onPageResult(requestCode, resultCode);
    }

    public void onPageResult(int requestCode, int resultCode) {
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public Bundle onSaveInstanceState() {
        return null;
    }

    /**
     * Closes this page.
     */
    public void onBackPressed() {
        host.popBack();
    }
}
