package com.quadetec.zensarex.business.startup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.signin.StandInGoogleSignIn;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.truecaller.android.sdk.StandInTruecaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.StandInServer;
import unnamed.LanguageManager;
import unnamed.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Facebook, Google and Truecaller buttons of the sign-up phone step, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Forgets any stored account so each launch starts signed out.
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the app at its sign-up phone step and taps the provider's button. */
    private Activity signInWith(String provider) throws Exception {
        // A start after the language step: sign-up opens at the phone step.
        LanguageManager.getInstance().setLanguage("en");
        // Waits up to eight seconds for the registration screen that follows the launcher.
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        ViewGroup buttons = regist.findViewById(R.id.third_login_layout);
        // Buttons are matched by their exact visible text, so every child must be a TextView. A
        // provider with no matching label taps nothing, and the test then fails on its own waits.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (provider.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
        // The sign-in goes on inside this same registration activity, so it is returned for the
        // caller's checks.
        return regist;
    }

    @Test
    public void aNewFacebookAccountFillsItsProfileThenReachesTheMainScreen() throws Exception {
        // Seeds a second user with interest "i0"; the test later expects this user's id to be the
        // only entry in the new account's tags.
        String other = server.store.addUser("Ravi", "9000000001").getString("id");
        server.store.user(other).put("interests", new JSONArray(Arrays.asList("i0")));
        Activity regist = signInWith("Facebook");
        View sex = regist.findViewById(R.id.regist_sex);
        // The sex choice appearing shows that the Facebook sign-in created a new account that
        // still needs a profile.
        assertTrue(AppRun.runUntil(() -> sex.getVisibility() == View.VISIBLE, 3000));
        String uid = AccountManager.getInstance().getUserId();
        // The server's record for the signed-in id must already hold a non-empty Facebook token.
        assertTrue(server.store.user(uid).getString("fbToken").length() > 0);

        ((EditText) regist.findViewById(R.id.regist_input)).setText("Dev");
        regist.findViewById(R.id.regist_sex_male).performClick();
        regist.findViewById(R.id.regist_form_next).performClick();
        assertTrue(AppRun.runUntil(() -> regist.findViewById(R.id.recycler_regist_interest) != null, 3000));
        RecyclerView interests = regist.findViewById(R.id.recycler_regist_interest);
        // Four interests must load; the first two are then picked.
        assertTrue(AppRun.runUntil(() -> interests.getChildCount() == 4, 3000));
        interests.getChildAt(0).findViewById(R.id.tv_interest_name).performClick();
        interests.getChildAt(1).findViewById(R.id.tv_interest_name).performClick();
        regist.findViewById(R.id.tv_regist_interests_next).performClick();
        assertTrue(AppRun.runUntil(() -> regist.findViewById(R.id.lv_regist_recommond_user) != null, 3000));
        RecyclerView users = regist.findViewById(R.id.lv_regist_recommond_user);
        // Three recommended users must load before the last step.
        assertTrue(AppRun.runUntil(() -> users.getChildCount() == 3, 3000));
        regist.findViewById(R.id.tv_regist_recommond_next).performClick();

        assertTrue(AppRun.follow(regist, 3000) instanceof MainActivityEx);
        JSONObject stored = server.store.user(uid);
        assertEquals("Dev", stored.getString("nickName"));
        // After the last step the server holds account status 4, the same value SplashTest saves
        // for a session that opens the main screen.
        assertEquals(4, stored.getIntValue("accountStatus"));
        // The tags hold exactly the seeded other user's id.
        assertEquals(Arrays.asList(other), stored.getJSONArray("tags"));
    }

    @Test
    public void anExistingGoogleAccountGoesStraightToTheMainScreen() throws Exception {
        JSONObject user = server.store.addUser("Kiran", null);
        user.put("googleToken", StandInGoogleSignIn.signIn().getIdToken());
        Activity regist = signInWith("Google");
        assertTrue(AppRun.follow(regist, 3000) instanceof MainActivityEx);
        // The signed-in account must be the seeded one with its nickname loaded, not a newly made
        // account.
        assertEquals(user.getString("id"), AccountManager.getInstance().getUserId());
        assertEquals("Kiran", AccountManager.getInstance().getAccount().getNickName());
    }

    @Test
    public void truecallerSignsInTheAccountOfItsVerifiedNumber() throws Exception {
        JSONObject user = server.store.addUser("Meera", StandInTruecaller.phoneNumber);
        Activity regist = signInWith("Truecaller");
        assertTrue(AppRun.follow(regist, 3000) instanceof MainActivityEx);
        assertEquals(user.getString("id"), AccountManager.getInstance().getUserId());
    }
}
