package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LoginEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeactivateTest {
    private StandInServer server;
    /**
     * Set only once the settings screen is opened, hence the null check in stopServer.
     */
    private ActivityController<MainActivityEx> main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Starts with no saved account, so the session saved in the test is the only one.
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void deactivationListsReasonsShowsTheAccountAndDeactivatesIt() throws Exception {
        JSONObject ann = server.store.addUser("Ann", "9123456780");
        // Ann is signed in by saving a logged-in session with her server id and token, rather than
        // by going through sign-in screens.
        UserSession session = new UserSession();
        session.setUid(ann.getString("id"));
        session.setAccessToken(ann.getString("token"));
        session.setLogin(true);
        AccountManager.getInstance().saveAccount(session);

        main = ProfileRun.openSettings(R.id.tv_setting_deactivate);
        MainActivityEx activity = main.get();
        BasePageStack stack = ProfileRun.stack(activity);
        RecyclerView reasons = activity.findViewById(R.id.rv_deactivate_reason);
        TextView info = activity.findViewById(R.id.tv_deactivate_info);
        // Both the four reasons and the info text come from the server, so both are awaited before
        // any assertion.
        assertTrue(AppRun.runUntil(() -> reasons.getChildCount() == 4 && info.getText().length() > 0, 5000));
        assertTrue(info.getText().toString().contains("hidden from everyone"));
        assertEquals("Taking a break", ((TextView) reasons.getChildAt(2).findViewById(R.id.tv_reason_text)).getText().toString());

        TextView deactivate = activity.findViewById(R.id.btn_deactivate);
        // The button stays disabled until a reason is chosen.
        assertFalse(deactivate.isEnabled());
        reasons.getChildAt(2).performClick();
        // Row 0 is tapped twice so that its second tap clears its first, leaving only row 2
        // chosen, which the server records as [3].
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(0).performClick();
        assertTrue(deactivate.isEnabled());
        deactivate.performClick();

        // Deactivating returns the stack to SettingPage; the server record then has status 2 and
        // the local account is cleared.
        assertTrue(AppRun.runUntil(() -> stack.getTopPage() instanceof SettingPage, 5000));
        assertEquals(2, ann.getIntValue("status"));
        assertEquals("[3]", ann.getJSONArray("disableReasonIds").toString());
        assertNull(AccountManager.getInstance().getAccount());

        // Signing in again as Ann restores the account, on the server and in the session.
        Intent intent = new Intent(activity, RegistActivity.class).putExtra(RegistActivity.EXTRA_STATUS, 1);
        // Sign-up is started directly with EXTRA_STATUS 1, at the phone step the test fills.
        Activity regist = AppRun.start(intent);
        ((EditText) regist.findViewById(R.id.et_regist_phoneNum)).setText("9123456780");
        regist.findViewById(R.id.btn_regist_phoneNum_next).performClick();
        // Tapping next shows a confirm dialog, and only its OK leads to the server issuing a code.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null, 2000));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_ok_btn).performClick();
        LoginEndpoints login = LoginEndpoints.of(server);
        assertTrue(AppRun.runUntil(() -> login.codeFor("91", "9123456780") != null, 3000));
        ((EditText) regist.findViewById(R.id.regist_input)).setText(login.codeFor("91", "9123456780"));
        regist.findViewById(R.id.regist_form_next).performClick();
        // A successful sign-in moves on to MainActivityEx; Ann's status is back to 0 and the
        // session holds her id again.
        assertTrue(AppRun.follow(regist, 3000) instanceof MainActivityEx);
        assertEquals(0, ann.getIntValue("status"));
        assertEquals(ann.getString("id"), AccountManager.getInstance().getAccount().getUid());
    }
}
