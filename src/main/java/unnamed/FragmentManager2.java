/*
 * A single interface with two sides. Pages get context, activity and inflater through it, and move
 * through the stack with push, popBack, onBackPressed and sendMessage. The activity hands over its
 * container with attachContainer, then relays each lifecycle step: start, resume, pause, stop and
 * destroy, plus saveState with its outState Bundle. bindHost is a default that does nothing unless
 * an implementation overrides it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The page stack as its pages and its activity see it: pages push and close pages through it,
 * and the activity hands it its container and each lifecycle step.
 */
public interface FragmentManager2 {

    Context getContext();

    Activity getActivity();

    LayoutInflater getLayoutInflater();

    /**
     * Builds the page that the config names and shows it on top of the stack.
     */
    void push(PageConfig config);

    /**
     * Closes the top page and shows the one below it.
     */
    void popBack();

    /**
     * Closes the top page unless it is the last one or not cancelable; false when nothing was
     * closed, so that the activity handles the press itself.
     */
    boolean onBackPressed();

    /**
     * Hands a message to the page on top of the stack, whose handleMessage gets it: a page that
     * closes itself and then sends one tells the page below it.
     */
    void sendMessage(Message msg);

    void attachContainer(FrameLayout container);

    void startPage();

    void resumePage();

    void pausePage();

    void onActivityStop();

    void onActivityDestroy();

    void saveState(Bundle outState);

    /**
     * Readies the stack for a page that hosts pages of its own (a profile's pager); the activity's
     * stack holds them as they are.
     */
    default void bindHost() {
    }
}
