package com.quadetec.zensarex.business.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubs.server.StandInServer;
import unnamed.AccountManager;
import unnamed.LanguageManager;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Clears any account left by an earlier test, so each launch starts signed out unless the
        // test saves a session itself.
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        server.stop();
        // The strings' cache outlives the test: English again for the next one.
        LanguageManager.getInstance().setLanguage("en");
    }

    /** The share of the picture's pixels that differ from its corner's (the box's) colour. */
    private static double wordShare(ImageView icon) {
        // The cast needs the image view to hold a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap picture = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The top-left pixel is taken as the box's colour, and every pixel that differs from it is
        // counted as part of the word.
        int box = picture.getPixel(0, 0);
        int word = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) != box) word++;
            }
        }
        // The division is done in double: for example, 300 differing pixels in a 40x25 picture
        // give 300 / 1000 = 0.3.
        return word / (double) (picture.getWidth() * picture.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFirstStartShowsTheLanguagesAndHindiChangesTheTexts() throws Exception {
        // With no account, the launcher must lead to the registration screen within five seconds.
        Activity regist = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(RegistActivity.class, regist.getClass());
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        // The list fills after the screen opens, so the test waits until all twelve language rows
        // are there.
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() == 12, 2000));
        // Each language's box carries its name: a word in another colour than the box.
        for (int i = 0; i < 12; i++) {
            double share = wordShare(languages.getChildAt(i).findViewById(R.id.iv_regist_language));
            // The share must lie strictly between 0.05 and 0.6: a blank box gives about 0, and a
            // picture that differs from its corner almost everywhere goes over 0.6.
            assertTrue("language " + i + " shows no word", share > 0.05 && share < 0.6);
        }
        // Picks the first row; the Hindi texts asserted below show which language that row is.
        languages.getChildAt(0).performClick();
        regist.findViewById(R.id.btn_regist_choose_language_next).performClick();

        Activity discovery = AppRun.follow(regist, 2000);
        assertEquals(AvoidTokenDiscoverActivity.class, discovery.getClass());
        // The discovery screen must show these tab titles in Hindi, which shows that the choice
        // changed the app's strings.
        assertTrue(AppRun.visibleTexts(discovery).containsAll(Arrays.asList("लोकप्रिय", "नवीनतम")));
    }

    @Test
    public void adCountsDownAndANewcomerGoesOnToSignUp() throws Exception {
        JSONObject ad = new JSONObject();
        ad.put("id", "ad-1");
        ad.put("duration", 3);
        ad.put("imageUrl", server.url() + "ad-1.png");
        // The three-second ad is posted to the server's splash endpoint before the launch, so the
        // splash screen has one to show.
        AppRun.post(server, "splash", ad);
        // With a language already set, the test expects sign-up to open at the phone step rather
        // than at the language picker.
        LanguageManager.getInstance().setLanguage("en");

        Activity splash = AppRun.launch();
        TextView jump = splash.findViewById(R.id.tv_splash_jump);
        // The skip label only becomes visible once the ad shows, which may take up to five
        // seconds.
        assertTrue(AppRun.runUntil(() -> jump.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Skip 3", jump.getText().toString());
        // Within three seconds the label must tick from 3 to 2, a countdown of one step per
        // second.
        assertTrue(AppRun.runUntil(() -> "Skip 2".equals(jump.getText().toString()), 3000));

        // After the countdown the splash moves on, and a newcomer must land on registration with
        // the phone field showing.
        Activity next = AppRun.follow(splash, 5000);
        assertEquals(RegistActivity.class, next.getClass());
        assertTrue(next.findViewById(R.id.et_regist_phoneNum).isShown());
    }

    @Test
    public void aStoredSessionOpensTheMainScreen() throws Exception {
        UserSession session = new UserSession();
        session.setUid("7");
        session.setLogin(true);
        // Status 4 is the value the Facebook test reads back for a finished profile; with it and
        // the login flag saved, the launch must go straight to the main screen.
        session.setAccountStatus(4);
        AccountManager.getInstance().saveAccount(session);

        Activity next = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(MainActivityEx.class, next.getClass());
    }
}
