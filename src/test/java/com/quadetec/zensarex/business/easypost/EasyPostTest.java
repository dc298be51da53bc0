/*
 * Drives EasyPostActivity against StandInServer with a signed-in account built by hand. begin
 * clears the database sessions that earlier tests left behind, starts the server, creates a user
 * on it and gives AccountManager a session with that user's id and token; end signs out and stops
 * the server. The first test builds a page, sends it and checks that the server got one post with
 * one attachment. The second checks that the send button is enabled again after a pause and
 * resume.
 */
package com.quadetec.zensarex.business.easypost;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;
import unnamed.AccountManager;
import unnamed.EasyPostConfig;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quick post screen: random text and images make pages, and the current page goes up as a
 * picture post.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyPostTest {

    private StandInServer server;

    @Before
    public void begin() throws Exception {
        // This has to run before anything opens the database, so that the test gets fresh
        // sessions.
        AppRun.forgetDatabases();
        server = StandInServer.start();
        JSONObject user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setIdToken("id-token");
        // From here the app makes its requests as the user just created on the server.
        AccountManager.getInstance().updateAccount(session);
    }

    @After
    public void end() throws Exception {
        AppRun.forgetAccount();
        server.stop();
    }

    @Test
    public void aPageOfRandomTextAndImageIsUploadedToTheTimeline() throws Exception {
        Activity screen = AppRun.start(new Intent(MyApplication.getContext(), EasyPostActivity.class));
        ViewPager pager = screen.findViewById(R.id.easypost_view_pager);
        // One adapter page and one laid-out child mean the screen has finished building its first
        // page.
        assertTrue(AppRun.runUntil(() -> pager.getAdapter().getCount() == 1 && pager.getChildCount() == 1, 10000));
        List<String> texts = EasyPostConfig.loadPostData().getEnglishTexts();
        TextView first = pager.getChildAt(0).findViewById(R.id.easypost_page_text);
        // The first page's text must come from the configured English texts; if it does not, the
        // failure message shows the actual text.
        assertTrue(first.getText().toString(), texts.contains(first.getText().toString()));

        screen.findViewById(R.id.easypost_random_text).performClick();
        // The text is read after the random-text click, so it is the one the next page has to
        // carry.
        String chosen = first.getText().toString();
        screen.findViewById(R.id.easypost_random_image).performClick();
        // Picking a random image moves the pager to a second page, which must keep the chosen
        // text.
        assertTrue(AppRun.runUntil(() -> pager.getCurrentItem() == 1, 10000));
        assertEquals(chosen, ((EasyPostActivity) screen).getAdapter().getPage(1).getPostItem().getText());

        screen.findViewById(R.id.easypost_send).performClick();
        // The server's post list is live, so runUntil sees the post as soon as it arrives.
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        // Up to 30 s for the image upload and the post request; the screen finishes itself once
        // the send succeeds.
        assertTrue(AppRun.runUntil(() -> posts.size() == 1 && screen.isFinishing(), 30000));
        assertEquals(1, posts.get(0).getJSONArray("attachments").size());
    }

    @Test
    public void sendWorksAgainAfterTheScreenWasLeftAndResumed() throws Exception {
        ActivityController<EasyPostActivity> controller = Robolectric.buildActivity(EasyPostActivity.class).setup();
        // Leaves the screen and returns to it without destroying the activity, as going home and
        // back would.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().findViewById(R.id.easypost_send).isEnabled());
    }
}
