/*
 * Keeps a Stack of PageConfig and a list of built pages in step, so index i in each describes the
 * same page. Pages are built by reflection from the config's class. Lifecycle calls go to the top
 * page only: push hides the page below, and pop destroys the top page and shows the next. The
 * resumed flag follows the host's onResume and onPause, so pages pushed or revealed while resumed
 * also get onResume.
 */
package com.zenvero.pagestack.framework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.config.PageSaveState;
import com.zenvero.pagestack.framework.config.PageStackSaveState;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.BasePage;
import unnamed.FragmentManager2;
import unnamed.Page;

/**
 * A stack of pages in one container: the top page is shown, the pages below it are hidden, and
 * back closes the top page.
 */
public class BasePageStack extends FrameLayout {

    /**
     * Told each time a page moves between states (1 created or hidden, 2 shown, 3 destroyed).
     */
    public interface OnPageStateChangeListener {
        void onPageStateChanged(Page page, int curState, int targetState);
    }

    private static final String KEY_STACK = "page_stack";
    private static final String KEY_PAGE_STATES = "page_states";

    /**
     * Passed as the first argument to every page constructor.
     */
    private final FragmentManager2 host;
    private final Stack<PageConfig> configs = new Stack<>();
    private final List<Page> pages = new ArrayList<>();
    private OnPageStateChangeListener stateListener;
    /**
     * True between onResume and onPause; push and pop use it to decide whether pages also get
     * onResume and onPause.
     */
    private boolean resumed;

    public BasePageStack(Context context, FragmentManager2 host) {
        super(context);
        this.host = host;
    }

    public void setOnPageStateChangeListener(OnPageStateChangeListener listener) {
        this.stateListener = listener;
    }

    public Page getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public int size() {
        return pages.size();
    }

    public void push(PageConfig config) {
        push(config, null);
    }

    private void push(PageConfig config, Bundle savedState) {
        Page page = newPage(config);
        // Only BasePage instances receive the state listener and the saved Bundle. A listener set
        // later reaches only pages pushed after that.
        if (page instanceof BasePage) {
            ((BasePage) page).setOnStateChangeListener(stateListener);
            ((BasePage) page).setSavedState(savedState);
        }
        Page below = getTopPage();
        if (below != null) {
            // Pause comes before hide, and only while the stack is resumed; when the stack is
            // paused, onPause has already paused the top page.
            if (resumed) {
                below.onPause();
            }
            below.onHide(this);
        }
        // The position is the page's index before it is added, so the first page gets 0.
        config.position = pages.size();
        configs.push(config);
        pages.add(page);
        // The page is created only after it is in both collections, so getTopPage returns it
        // during createAndShow.
        page.createAndShow(this);
        if (resumed) {
            page.onResume();
        }
    }

    /**
     * Closes the top page, even the last one.
     */
    public void pop() {
        Page top = getTopPage();
        if (top == null) {
            return;
        }
        if (resumed) {
            top.onPause();
        }
        // Destroy runs before removal, so the page is still getTopPage during its own onDestroy.
        top.onDestroy(this);
        pages.remove(pages.size() - 1);
        configs.pop();
        Page below = getTopPage();
        if (below != null) {
            // The revealed page is shown first and resumed after, the reverse of the order push
            // uses to pause and hide it.
            below.onShow(this);
            if (resumed) {
                below.onResume();
            }
        }
    }

    /**
     * Closes the top page unless it is the last one or its config is not cancelable.
     */
    public boolean onBackPressed() {
        Page top = getTopPage();
        // Back never closes the last page, leaving that press to the host. With no pages, the size
        // check returns false before top is read.
        if (pages.size() <= 1 || !top.getConfig().isCancelable) {
            return false;
        }
        pop();
        return true;
    }

    public void onResume() {
        resumed = true;
        Page top = getTopPage();
        if (top != null) {
            top.onResume();
        }
    }

    public void onPause() {
        resumed = false;
        Page top = getTopPage();
        if (top != null) {
            top.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Page top = getTopPage();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Destroys every page, top first.
     */
    public void onActivityDestroy() {
        // Each page gets onActivityDestroy, then onDestroy, from top to bottom. Unlike pop, no
        // page is paused or shown along the way.
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).onActivityDestroy();
            pages.get(i).onDestroy(this);
        }
        pages.clear();
        configs.clear();
    }

    public void saveState(Bundle outState) {
        // The configs go into one PageStackSaveState, and each page's onSaveInstanceState into a
        // parallel array, so index i of both belongs to the same page.
        outState.putParcelable(KEY_STACK, new PageStackSaveState(configs));
        Parcelable[] states = new Parcelable[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            states[i] = new PageSaveState(pages.get(i).onSaveInstanceState());
        }
        outState.putParcelableArray(KEY_PAGE_STATES, states);
    }

    /**
     * Pushes the pages that saveState wrote, bottom first, each with its own saved Bundle.
     * False when the bundle holds no stack.
     */
    public boolean restoreState(Bundle savedState) {
        // A null bundle, a missing stack or an empty stack all return false and push nothing.
        PageStackSaveState stack = savedState == null ? null : savedState.<PageStackSaveState>getParcelable(KEY_STACK);
        if (stack == null || stack.stackPages.length == 0) {
            return false;
        }
        Parcelable[] states = savedState.getParcelableArray(KEY_PAGE_STATES);
        for (int i = 0; i < stack.stackPages.length; i++) {
            // A missing or short state array is accepted: a page without an entry is pushed with a
            // null Bundle. Pages are pushed onto whatever the stack already holds.
            PageSaveState state = states != null && i < states.length ? (PageSaveState) states[i] : null;
            push((PageConfig) stack.stackPages[i], state == null ? null : state.state);
        }
        return true;
    }

    /**
     * Pages take (host, config, callback) or (host, arguments).
     */
    private Page newPage(PageConfig config) {
        try {
            // Only public constructors are searched. The first one whose first parameter accepts
            // the host and whose shape matches is used.
            for (Constructor<?> constructor : config.pageClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (!types[0].isInstance(host)) {
                    continue;
                }
                if (types.length == 3 && types[1] == PageConfig.class) {
                    // The three-argument form gets the whole config and a null callback; the
                    // two-argument form gets only config.arguments.
                    return (Page) constructor.newInstance(host, config, null);
                }
                if (types.length == 2 && types[1] == Bundle.class) {
                    return (Page) constructor.newInstance(host, config.arguments);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including a constructor that throws, surface as
            // IllegalStateException naming the class.
            throw new IllegalStateException("cannot build " + config.pageClass.getName(), e);
        }
        throw new IllegalStateException("no page constructor in " + config.pageClass.getName());
    }
}
