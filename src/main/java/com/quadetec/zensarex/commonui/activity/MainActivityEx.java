/*
 * Hosts the app's page stack in a frame that fits system windows. ActivityPageDelegate owns the
 * stack and receives every lifecycle call, back press, saved state and activity result, plus
 * messages meant for the page on top. On a fresh start the main page is pushed unless the delegate
 * restores a saved stack, and then the launch intent's route is applied; onNewIntent applies a new
 * route to the existing stack. The event bus delivers finish requests, tab switches, raw page
 * messages and page-opening events, so the activity stays registered from onCreate until
 * onDestroy.
 */
package com.quadetec.zensarex.commonui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.quadetec.commonui.activity.BaseActivity;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;
import com.zenvero.pagestack.framework.view.FitSystemWindowFrameLayout;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPageDelegate;
import unnamed.BusEvent;
import unnamed.EventBus;
import unnamed.EventHandlerImpl;
import unnamed.EventIds;
import unnamed.MainPage;
import unnamed.MessageCodes;
import unnamed.TabNavigator;
import unnamed.TopicContract;

/**
 * The main screen: a page stack whose pages are opened over the main page and closed with back.
 * Its route ("/main/home") may name a tab to show ("tab") or the editor to open ("page_name"
 * publish, with a TOPIC hashtag in "hash_id" and "hash_tag").
 */
public class MainActivityEx extends BaseActivity {

    /** The main page's messages that show its tabs: Home (0), Discovery (1), Message (2), Mine (3). */
    private static final int[] TAB_MESSAGES = {MessageCodes.MSG_VOLUME_0, MessageCodes.MSG_VOLUME_1,
            MessageCodes.MSG_VOLUME_2, MessageCodes.MSG_VOLUME_3};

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
        // The main page is pushed only when restoreState returns false, so a restored stack is
        // used as it is.
        if (!pageDelegate.restoreState(savedInstanceState)) {
            pageDelegate.push(new PageConfig.PageConfigBuilder(MainPage.class).build());
        }
        EventBus.getDefault().register(this);
        // The route is applied only on a fresh start, so recreation does not reopen the editor or
        // reset the tab.
        if (savedInstanceState == null) {
            openRoute(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest route for any later reader.
        setIntent(intent);
        openRoute(intent);
    }

    private void openRoute(Intent intent) {
        // The tab arrives as a string; NumberUtils.toInt turns a missing or non-numeric value into
        // -1, which showTab ignores. For example, "2" shows the Message tab and "x" leaves the
        // stack alone. The sub-tab -1 sends no filter message.
        showTab(NumberUtils.toInt(intent.getStringExtra("tab"), -1), -1);
        // The editor opens whether or not a tab was given; a publish route without the TOPIC type
        // gets an empty bundle.
        if ("publish".equals(intent.getStringExtra("page_name"))) {
            Bundle bundle = new Bundle();
            if ("TOPIC".equals(intent.getStringExtra("hash_type"))) {
                // The editor takes the topic as the topic picker hands it back.
                TopicContract.TopicResult topic = new TopicContract.TopicResult();
                topic.id = intent.getStringExtra("hash_id");
                topic.name = intent.getStringExtra("hash_tag");
                bundle.putSerializable("key_topic_result", topic);
            }
            EditorActivity.launch(this, bundle);
        }
    }

    /**
     * Closes the pages over the main page and shows its tab; the sub-tab, if any, goes to that
     * tab's page as the shown tab page's message (MSG_FILTER, the sub-tab in arg1).
     */
    private void showTab(int tab, int subTab) {
        // An out-of-range tab is dropped before the stack is touched, so no pages are closed.
        if (tab < 0 || tab >= TAB_MESSAGES.length) {
            return;
        }
        BasePageStack stack = pageDelegate.getPageStack();
        // Pops until only the bottom page, the one pushed at start, remains.
        while (stack.size() > 1) {
            stack.pop();
        }
        pageDelegate.sendMessage(Message.obtain(null, TAB_MESSAGES[tab]));
        if (subTab >= 0) {
            pageDelegate.sendMessage(Message.obtain(null, MessageCodes.MSG_FILTER, subTab, 0));
        }
    }

    /** A page message posted on the bus (MessageCodes) goes to the page on top. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        pageDelegate.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        if (event.id == EventIds.FINISH_PAGE) {
            finish();
        } else if (event.id == TabNavigator.SWITCH_TAB) {
            // Bundle.getInt returns 0 for a missing key, so a SWITCH_TAB event without "sub_tab"
            // still sends MSG_FILTER with sub-tab 0, and one without "tab" shows Home.
            showTab(event.data.getInt("tab"), event.data.getInt("sub_tab"));
        } else {
            // Page-opening events open their page on this stack.
            eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // The delegate handles back first; the activity's default back runs only when it returns
        // false.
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
        // Pause reaches the page before the activity pauses, while start, resume, stop and destroy
        // reach it after the activity's own call.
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
        // Unregistering here ends bus delivery, which began in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
