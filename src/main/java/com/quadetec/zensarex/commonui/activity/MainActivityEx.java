package com.quadetec.zensarex.commonui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quadetec.commonui.activity.BaseActivity;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.FitSystemWindowFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPageDelegate;
import unnamed.BusEvent;
import unnamed.EventBus;
import unnamed.EventHandlerImpl;
import unnamed.EventIds;
import unnamed.MainPage;

/**
 * The main screen: a page stack whose pages are opened over the main page and closed with back.
 */
public class MainActivityEx extends BaseActivity {

    private ActivityPageDelegate pageDelegate;
    private EventHandlerImpl eventHandler;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivityEx.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrame = new FitSystemWindowFrameLayout(this);
        contentFrame.setClipToPadding(false);
        contentFrame.setFitsSystemWindows(true);
        setContentView(contentFrame);
        pageDelegate = new ActivityPageDelegate(this);
        pageDelegate.attachContainer(contentFrame);
        eventHandler = new EventHandlerImpl(pageDelegate);
        if (!pageDelegate.restoreState(savedInstanceState)) {
            pageDelegate.push(new PageConfig.PageConfigBuilder(MainPage.class).build());
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        if (event.id == EventIds.FINISH_PAGE) {
            finish();
        } else {
            // Page-opening events open their page on this stack.
            eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        if (!pageDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageDelegate.startPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.resumePage();
    }

    @Override
    protected void onPause() {
        pageDelegate.pausePage();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pageDelegate.onActivityStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageDelegate.onActivityDestroy();
        EventBus.getDefault().unregister(this);
    }
}
