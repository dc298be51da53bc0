/*
 * Opens the report page by passing a FEEDBACK BusEvent, with the post in its bundle, to an
 * EventHandlerImpl. The tests then check what the submit button sends to the server's list of
 * reports. Setup adds Ann and Bob and a post by Bob, saves Ann's session, and pushes a GuestPage
 * before the event is sent. Leaving the report page therefore shows up as a change of the stack's
 * top page. The tests tick reason check boxes and read the reports that DetailEndpoints recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.DetailEndpoints;
import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

/** Reporting a post from its detail menu's FEEDBACK event, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private StandInServer server;
    private MainActivityEx activity;
    private BasePageStack stack;

    @Before
    public void openReportPage() throws Exception {
        server = StandInServer.start();
        JSONObject ann = server.store.addUser("Ann", "100");
        JSONObject bob = server.store.addUser("Bob", "200");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{\"type\":1,\"text\":\"hi\"}"));
        // Clears any earlier account before Ann's session is saved, so the report is sent as Ann.
        AppRun.forgetAccount();
        UserSession user = new UserSession();
        user.setUid(ann.getString("id"));
        user.setAccessToken(ann.getString("token"));
        AccountManager.getInstance().saveAccount(user);

        activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page stack is reached by position: the first child of the first child of the content
        // view.
        stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // A page underneath the report page, so that leaving it after a submit can be seen as a
        // new top page.
        stack.push(new com.zenvero.pagestack.framework.config.PageConfig.PageConfigBuilder(GuestPage.class).build());
        ChatSession feed = new ChatSession();
        // Only the id and the nickname are set; the nickname is what the title "Report  @Bob"
        // shows.
        feed.id = post.getString("id");
        feed.nickname = "Bob";
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback_post", feed);
        // pageDelegate is private, so it is read by reflection to give EventHandlerImpl its
        // FragmentManager2.
        java.lang.reflect.Field delegate = MainActivityEx.class.getDeclaredField("pageDelegate");
        delegate.setAccessible(true);
        new EventHandlerImpl((FragmentManager2) delegate.get(activity)).handleEvent(new BusEvent(EventIds.FEEDBACK, bundle));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reasonFiveSendsTheTypedTextAndNothingChosenSendsNothing() throws Exception {
        assertTrue(stack.getTopPage() instanceof ReportPage);
        assertTrue(AppRun.visibleTexts(activity).contains("Report  @Bob"));
        activity.findViewById(R.id.report_submit).performClick();
        // The condition is always false, so 300 ms pass; any request from the empty submit would
        // be recorded by then, before the check that none was.
        AppRun.runUntil(() -> false, 300);
        assertTrue(DetailEndpoints.of(server).reports.isEmpty());
        assertTrue(stack.getTopPage() instanceof ReportPage);

        ((CheckBox) activity.findViewById(R.id.report_reason_cb_2)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.report_reason_cb_5)).setChecked(true);
        // Ticking box 5 unticks box 2: only one reason is kept.
        assertFalse(((CheckBox) activity.findViewById(R.id.report_reason_cb_2)).isChecked());
        ((EditText) activity.findViewById(R.id.report_reason_et)).setText("fake giveaway");
        activity.findViewById(R.id.report_submit).performClick();

        // Leaving the report page is the sign that the submit went through.
        assertTrue(AppRun.runUntil(() -> !(stack.getTopPage() instanceof ReportPage), 5000));
        assertEquals(1, DetailEndpoints.of(server).reports.size());
        assertEquals("fake giveaway", DetailEndpoints.of(server).reports.get(0).getString("reason"));
    }

    @Test
    public void aFixedReasonSendsItsLabel() throws Exception {
        ((CheckBox) activity.findViewById(R.id.report_reason_cb_3)).setChecked(true);
        activity.findViewById(R.id.report_submit).performClick();

        assertTrue(AppRun.runUntil(() -> !DetailEndpoints.of(server).reports.isEmpty(), 5000));
        // The label of box 3 is sent as the reason; no text needs to be typed.
        assertEquals("Violence", DetailEndpoints.of(server).reports.get(0).getString("reason"));
    }
}
