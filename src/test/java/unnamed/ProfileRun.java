/*
 * Static helpers for the profile tests. signIn and openSettings prepare the account and the
 * screen. stack finds the page stack inside the main activity. call and answerHolds speak HTTP to
 * StandInServer as a separate client. texts, collect and menu walk view trees for what is shown.
 * The helpers keep no state of their own: each one reads the current account store, activity or
 * latest dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubs.server.StandInServer;

/** Helpers for the profile tests: accounts on the stand-in server and what a laid-out view shows. */
final class ProfileRun {
    private ProfileRun() {
    }

    /** Signs the app in as a user of the stand-in server. */
    static void signIn(JSONObject user) throws Exception {
        // Any earlier account is dropped first, so the session saved below is the one the app
        // sees.
        com.quadetec.zensarex.AppRun.forgetAccount();
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setNickName(user.getString("nickName"));
        session.setAccessToken(user.getString("token"));
        // The session is marked logged in with account status 4, the same values PushRoutingTest
        // saves before opening the app.
        session.setLogin(true);
        session.setAccountStatus(4);
        AccountManager.getInstance().saveAccount(session);
    }

    /** The main screen with the Mine tab's Settings row tapped, the settings page on top; its row with id tapped too unless 0. */
    static ActivityController<MainActivityEx> openSettings(int row) throws Exception {
        ActivityController<MainActivityEx> main = Robolectric.buildActivity(MainActivityEx.class).setup();
        View screen = main.get().getWindow().getDecorView();
        screen.findViewById(R.id.main_tab_mine).performClick();
        // The Mine tab fills in after the click. This wait is not asserted; the click that follows
        // needs the row to exist.
        AppRun.runUntil(() -> screen.findViewById(R.id.ll_main_mine_setting) != null, 2000);
        screen.findViewById(R.id.ll_main_mine_setting).performClick();
        BasePageStack stack = stack(main.get());
        Assert.assertTrue(AppRun.runUntil(() -> stack.getTopPage() instanceof SettingPage, 2000));
        // A row id of 0 stops at the settings page. Any other id is clicked, and the wait lasts
        // until a different page replaces settings on top.
        if (row != 0) {
            screen.findViewById(row).performClick();
            Assert.assertTrue(AppRun.runUntil(() -> !(stack.getTopPage() instanceof SettingPage), 2000));
        }
        return main;
    }

    /** The page stack of the main screen. */
    static BasePageStack stack(MainActivityEx activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Sends a request to the stand-in server as another user's app would. */
    static void call(StandInServer server, String method, String path, JSONObject user) throws Exception {
        // The token rides as a query parameter. Any status other than 200 throws with the code the
        // server gave.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + "?token=" + user.getString("token")).openConnection();
        connection.setRequestMethod(method);
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("stand-in server answered " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    /** Whether what the stand-in server answers at url holds text; false while it can't be read. */
    static boolean answerHolds(String url, String text) {
        try {
            // The "\\A" delimiter makes Scanner return the whole body as one token. Any exception,
            // such as a refused connection or an empty body, yields false, so callers can poll
            // until the text appears.
            return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /** The texts that a view shows once laid out on a phone-sized screen. */
    static List<String> texts(View view) {
        // An exact 1080×1920 measure and layout gives every child a size and position before its
        // text is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree. TextViews with
        // empty text add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the menu on screen; taps the one that equals choice. */
    static List<String> menu(String choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // A breadth-first walk that uses the list as a queue, taking from the front, so texts come
        // out level by level in child order.
        List<View> stack = new ArrayList<>();
        stack.add(dialog.getWindow().getDecorView());
        View chosen = null;
        while (!stack.isEmpty()) {
            View v = stack.remove(0);
            if (v.getId() == R.id.simple_menu_item_text) {
                String text = ((TextView) v).getText().toString();
                texts.add(text);
                if (text.equals(choice)) chosen = v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stack.add(((ViewGroup) v).getChildAt(i));
            }
        }
        // The click comes after the walk, so the menu's reaction cannot change the tree mid-walk.
        // If several entries match the choice, the last one found is clicked.
        if (chosen != null) chosen.performClick();
        return texts;
    }
}
