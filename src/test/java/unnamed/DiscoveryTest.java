package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.widget.SwitchViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.DiscoverEndpoints;
import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AppRun.forgetAccount();
        DiscoverEndpoints discover = DiscoverEndpoints.of(server);
        discover.interests.add(JSONObject.parseObject("{\"id\":\"i0\",\"name\":\"Music\"}"));
        discover.interests.add(JSONObject.parseObject("{\"id\":\"i1\",\"name\":\"Sports\"}"));
        discover.topics.add(JSONObject.parseObject("{\"id\":\"t1\",\"name\":\"cricket\"}"));
        String[] names = {"Asha", "Ben", "Chen"};
        for (String name : names) {
            String uid = server.store.addUser(name, "9" + name.length() + name).getString("id");
            HomeEndpoints.of(server).addPost(uid, JSONObject.parseObject(
                    "{\"type\":1,\"text\":\"about " + name + "\",\"interestId\":\"" + (name.equals("Ben") ? "i1" : "i0") + "\"}"));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aVisitorSeesTheDiscoverySections() throws Exception {
        // A start after the language step: sign-up opens at the phone step, which leads on here.
        LanguageManager.getInstance().setLanguage("en");
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        regist.findViewById(R.id.tv_browse).performClick();
        Activity discovery = AppRun.follow(regist, 2000);
        assertEquals(AvoidTokenDiscoverActivity.class, discovery.getClass());

        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(discovery).contains("Asha: about Asha"), 5000));
        List<String> texts = AppRun.visibleTexts(discovery);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Trending people", "Asha", "Ben", "Chen", "#cricket", "Music", "Sports", "Discover hot", "Discover latest")));
        assertTrue(texts.indexOf("Asha: about Asha") > texts.indexOf("Sports"));
    }

    @Test
    public void aVisitorsFollowOnAProfileLeadsToSignUp() throws Exception {
        // A first start: the language step leads on to discovery; its search finds Asha.
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() == 12, 2000));
        languages.getChildAt(11).performClick();
        regist.findViewById(R.id.btn_regist_choose_language_next).performClick();
        Activity discovery = AppRun.follow(regist, 2000);
        discovery.findViewById(R.id.discover_search_title).performClick();
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(R.id.location_search_edit) != null, 2000));
        ((TextView) discovery.findViewById(R.id.location_search_edit)).setText("as");
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(discovery).contains("Asha"), 5000));
        View row = AppRun.findText(discovery.findViewById(R.id.search_sug_list), "Asha");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        // Her profile is in visitor mode: follow asks to sign up, and the prompt opens sign-up.
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(R.id.tv_user_host_name) != null
                && "Asha".equals(((TextView) discovery.findViewById(R.id.tv_user_host_name)).getText().toString()), 5000));
        discovery.findViewById(R.id.tv_user_host_follow).performClick();
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(android.support.design.R.id.snackbar_action) != null, 2000));
        discovery.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Activity signUp = AppRun.follow(discovery, 2000);
        assertEquals(RegistActivity.class, signUp.getClass());
        assertTrue(signUp.findViewById(R.id.et_regist_phoneNum).isShown());
    }

    @Test
    public void tabsSwitchTheFeedPages() throws Exception {
        Activity activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AvoidTokenDiscoverActivity.class));
        SwitchViewPager pager = activity.findViewById(R.id.discovery_view_pager);
        RecyclerView tabs = activity.findViewById(R.id.discovery_interest_tabs);
        assertTrue(AppRun.runUntil(() -> tabs.getChildCount() == 2, 5000));

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(activity).contains("Ben: about Ben"), 5000));

        XTabLayout tabLayout = activity.findViewById(R.id.discovery_page_tab);
        tabLayout.getChildAt(1).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, tabs.getVisibility());
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(activity).contains("Chen: about Chen"), 5000));

        tabLayout.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
