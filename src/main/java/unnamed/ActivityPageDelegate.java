package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

/**
 * The page stack of one activity: a BasePageStack filling the container that the activity hands
 * over, driven by the activity's lifecycle.
 */
public class ActivityPageDelegate implements PageHost {

    private final Activity activity;
    private final BasePageStack pageStack;

    public ActivityPageDelegate(Activity activity) {
        this.activity = activity;
        this.pageStack = new BasePageStack(activity, this);
        pageStack.setOnPageStateChangeListener(new PageStackTracker());
    }

    public BasePageStack getPageStack() {
        return pageStack;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    @Override
    public void attachContainer(FrameLayout container) {
        container.addView(pageStack, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void push(PageConfig config) {
        pageStack.push(config);
    }

    @Override
    public void popBack() {
        pageStack.pop();
    }

    @Override
    public boolean onBackPressed() {
        return pageStack.onBackPressed();
    }

    @Override
    public void sendMessage(Message msg) {
        Page top = pageStack.getTopPage();
        if (top != null) {
            top.onMessage(msg);
        }
    }

    @Override
    public void startPage() {
    }

    @Override
    public void resumePage() {
        pageStack.onResume();
    }

    @Override
    public void pausePage() {
        pageStack.onPause();
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestroy() {
        pageStack.onActivityDestroy();
    }

    @Override
    public void saveState(Bundle outState) {
        pageStack.saveState(outState);
    }

    public boolean restoreState(Bundle savedState) {
        return pageStack.restoreState(savedState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pageStack.onActivityResult(requestCode, resultCode, data);
    }
}
