/*
 * End-to-end tests of RegistActivity against StandInServer, covering the language choice, phone
 * number, SMS code, profile, interests and recommended users. Each test starts a new server and
 * signs out first. openAt opens the activity at a given step (the tests use 0 for language and 1
 * for phone number), and askCode and signIn drive the phone and code steps, reading the code the
 * server recorded instead of an SMS. The tests check both what the screens show and the user the
 * server stores.
 */
package com.quadetec.zensarex.business.startup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.HomeEndpoints;
import stubs.server.LoginEndpoints;
import stubs.server.StandInServer;
import unnamed.AccountManager;
import unnamed.LanguageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Signing out after the server starts means every test begins with no account, whatever
        // the previous test left in AccountManager.
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the activity at the given step through AppRun.start, with the full lifecycle up to
     * visible.
     */
    private Activity openAt(int status) throws Exception {
        Intent intent = new Intent(MyApplication.getAppContext(), RegistActivity.class);
        intent.putExtra(RegistActivity.EXTRA_STATUS, status);
        return AppRun.start(intent);
    }

    /**
     * setText fires the field's text watchers, as typing would, but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void fromTheStartANewNumberSignsUpAndReachesTheMainScreen() throws Exception {
        // Another user, with interest i1 and one post, is there to be recommended and followed.
        String other = server.store.addUser("Ravi", "9000000001").getString("id");
        server.store.user(other).put("interests", new JSONArray(Arrays.asList("i1")));
        HomeEndpoints.of(server).addPost(other, JSONObject.parseObject("{\"type\":1,\"text\":\"Ravi was here\"}"));
        // A start after the language step: sign-up opens at the phone step.
        LanguageManager.getInstance().setLanguage("en");
        // With a language already set, the launcher screen starts the sign-up activity, and follow
        // opens it.
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        signIn(regist, "9876543210");
        // A new number signs in with its profile to fill: the form asks for a nickname and sex.
        View sex = regist.findViewById(R.id.regist_sex);
        // The sex choice appears once the code has signed in and the profile step is showing.
        assertTrue(AppRun.runUntil(() -> sex.getVisibility() == View.VISIBLE, 3000));
        assertTrue(AccountManager.getInstance().getAccount().isLogin());

        // Submitting a nickname with no sex picked must give the gender message while the form
        // stays on this step.
        type(regist, R.id.regist_input, "Asha");
        regist.findViewById(R.id.regist_form_next).performClick();
        assertTrue(AppRun.runUntil(() -> "Choose your gender".equals(((TextView) regist.findViewById(R.id.regist_form_error)).getText().toString()), 2000));
        regist.findViewById(R.id.regist_sex_female).performClick();
        regist.findViewById(R.id.regist_form_next).performClick();
        String uid = AccountManager.getInstance().getUserId();
        // The test waits for the server's accountStatus to reach 4 before it reads the stored name
        // and sex; picking female must store sex 2.
        assertTrue(AppRun.runUntil(() -> server.store.user(uid).getIntValue("accountStatus") == 4, 3000));
        JSONObject stored = server.store.user(uid);
        assertEquals("Asha", stored.getString("nickName"));
        assertEquals(2, stored.getIntValue("sex"));

        // Interests: fewer than two keep the step; two go to the server and on to the users.
        assertTrue(AppRun.runUntil(() -> regist.findViewById(R.id.recycler_regist_interest) != null, 3000));
        RecyclerView interests = regist.findViewById(R.id.recycler_regist_interest);
        // Four interest rows have to bind before the first two can be clicked.
        assertTrue(AppRun.runUntil(() -> interests.getChildCount() == 4, 3000));
        interests.getChildAt(0).findViewById(R.id.tv_interest_name).performClick();
        regist.findViewById(R.id.tv_regist_interests_next).performClick();
        // With one interest picked, Next must do nothing: after a 300 ms wait the recommended-user
        // list is still absent.
        AppRun.runUntil(() -> false, 300);
        assertEquals(null, regist.findViewById(R.id.lv_regist_recommond_user));
        interests.getChildAt(1).findViewById(R.id.tv_interest_name).performClick();
        regist.findViewById(R.id.tv_regist_interests_next).performClick();
        assertTrue(AppRun.runUntil(() -> regist.findViewById(R.id.lv_regist_recommond_user) != null, 3000));
        // The two picked rows are stored as their ids, in row order.
        assertEquals(Arrays.asList("i0", "i1"), server.store.user(uid).getJSONArray("interests"));

        // The users who share an interest come under its name, picked; joining follows them.
        RecyclerView users = regist.findViewById(R.id.lv_regist_recommond_user);
        // Three rows are expected, the first a header TextView that carries the interest's name.
        assertTrue(AppRun.runUntil(() -> users.getChildCount() == 3, 3000));
        assertEquals("Sports", ((TextView) users.getChildAt(0)).getText().toString());
        regist.findViewById(R.id.tv_regist_recommond_next).performClick();
        // Joining opens MainActivityEx, and the followed user's id appears in the stored user's
        // tags.
        Activity main = AppRun.follow(regist, 3000);
        assertTrue(main instanceof MainActivityEx);
        assertEquals(Arrays.asList(other), server.store.user(uid).getJSONArray("tags"));
        // Home lists the posts of the user just followed.
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(main).contains("Ravi was here"), 5000));
    }

    /** Types the number, confirms it and sends the code the server texted to it. */
    private void signIn(Activity regist, String phone) throws Exception {
        // askCode leaves the form on the code field, so the same regist_input takes the code.
        type(regist, R.id.regist_input, askCode(regist, phone));
        regist.findViewById(R.id.regist_form_next).performClick();
    }

    /** Types the number, confirms it and reads the code the server texts to it. */
    private String askCode(Activity regist, String phone) throws Exception {
        type(regist, R.id.et_regist_phoneNum, phone);
        // Next must first show the number back in a confirm dialog, with the +91 prefix, before
        // any code is asked for.
        regist.findViewById(R.id.btn_regist_phoneNum_next).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null, 2000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("+91 " + phone, ((TextView) confirm.findViewById(R.id.common_confirm_title)).getText().toString());
        confirm.findViewById(R.id.common_confirm_ok_btn).performClick();

        LoginEndpoints login = LoginEndpoints.of(server);
        // The code is read from LoginEndpoints once the send request has reached the server, keyed
        // by the country code and the number.
        assertTrue(AppRun.runUntil(() -> login.codeFor("91", phone) != null, 3000));
        return login.codeFor("91", phone);
    }

    @Test
    public void aWrongCodeShowsItsText() throws Exception {
        Activity regist = openAt(1);
        String code = askCode(regist, "9876543210");
        // Adds one modulo 10000 and pads to four digits, so a four-digit code always turns into a
        // different one: 0412 becomes 0413 and 9999 becomes 0000.
        type(regist, R.id.regist_input, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        regist.findViewById(R.id.regist_form_next).performClick();
        TextView error = regist.findViewById(R.id.regist_form_error);
        assertTrue(AppRun.runUntil(() -> "The code is not right".equals(error.getText().toString()), 3000));
        // isShown also requires every ancestor to be visible, not just the error view itself.
        assertTrue(error.isShown());
    }

    @Test
    public void theCodeStepOutlivesARotation() throws Exception {
        Intent intent = new Intent(MyApplication.getAppContext(), RegistActivity.class).putExtra(RegistActivity.EXTRA_STATUS, 1);
        ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class, intent).setup();
        String code = askCode(controller.get(), "9876543210");
        // recreate destroys and rebuilds the activity as a rotation does, and the code is typed
        // into the new instance, so the code step has to survive the rebuild.
        Activity regist = controller.recreate().get();
        type(regist, R.id.regist_input, code);
        regist.findViewById(R.id.regist_form_next).performClick();
        // The code signs in, and the form goes on to the profile.
        assertTrue(AppRun.runUntil(() -> AccountManager.getInstance().getAccount() != null
                && AccountManager.getInstance().getAccount().isLogin(), 3000));
        View sex = regist.findViewById(R.id.regist_sex);
        assertTrue(AppRun.runUntil(() -> sex.getVisibility() == View.VISIBLE, 3000));
    }

    @Test
    public void aDeactivatedAccountSigningInIsRestored() throws Exception {
        JSONObject user = server.store.addUser("Meera", "9123456780");
        // The stored user gets status 2 before signing in, and signing in must bring it back to 0
        // both on the server and in the local account.
        user.put("status", 2);
        Activity regist = openAt(1);
        signIn(regist, "9123456780");
        assertTrue(AppRun.follow(regist, 3000) instanceof MainActivityEx);
        assertEquals(0, user.getIntValue("status"));
        assertEquals(0, AccountManager.getInstance().getAccount().getStatus());
    }

    @Test
    public void anAvailableLanguageIsPickedThenDiscoveryOpens() throws Exception {
        Activity regist = openAt(0);
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        View next = regist.findViewById(R.id.btn_regist_choose_language_next);
        // Waits for all 12 language rows to bind.
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() == 12, 2000));
        // Bengali's texts are not there yet: it stays unpicked and Next does nothing.
        languages.getChildAt(1).performClick();
        next.performClick();
        // null means the refused Next started no activity.
        assertEquals(null, shadowOf(regist).getNextStartedActivity());
        languages.getChildAt(11).performClick();
        next.performClick();
        assertEquals("en", LanguageManager.getInstance().getLanguage());
        assertTrue(AppRun.follow(regist, 2000) instanceof AvoidTokenDiscoverActivity);
        // After opening discovery, the language screen closes itself.
        assertTrue(regist.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefused() throws Exception {
        Activity regist = openAt(1);
        TextView error = regist.findViewById(R.id.tv_regist_phoneNum_incorrect);
        View next = regist.findViewById(R.id.btn_regist_phoneNum_next);
        next.performClick();
        // An empty number gets the first message at once, with no dialog and no request.
        assertEquals("Error regist input phonenumber not empty", error.getText().toString());
        type(regist, R.id.et_regist_phoneNum, "12345");
        next.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Error regist input phonenumber incorrect", error.getText().toString());
        // No confirm dialog appeared for either number.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
