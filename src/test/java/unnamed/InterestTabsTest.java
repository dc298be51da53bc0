package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterestTabsTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        JSONObject ann = server.store.addUser("Ann", "100");
        // Asha holds only i0 and Ben only i1, so each interest's list should name exactly one of
        // them. Ann, who signs in, has no interests.
        server.store.addUser("Asha", "200").put("interests", JSONArray.parseArray("[\"i0\"]"));
        server.store.addUser("Ben", "300").put("interests", JSONArray.parseArray("[\"i1\"]"));
        ProfileRun.signIn(ann);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static InterestSelection.SelectedInterest interest(String id, String name) {
        InterestSelection.SelectedInterest interest = new InterestSelection.SelectedInterest();
        interest.setId(id);
        interest.setName(name);
        return interest;
    }

    /**
     * A page's view can be null until the pager creates it, so this returns false rather than
     * throwing while the test polls.
     */
    private static boolean shows(PagerTabAdapter pages, int index, String text) {
        return pages.getPage(index).getView() != null && ProfileRun.texts(pages.getPage(index).getView()).contains(text);
    }

    @Test
    public void aCategoryOpensWithATabAndAListPerChosenInterest() throws Exception {
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        ArrayList<InterestSelection.SelectedInterest> chosen = new ArrayList<>();
        chosen.add(interest("i0", "Music"));
        chosen.add(interest("i1", "Sports"));
        Bundle args = new Bundle();
        // Position 1 points at Sports, the second chosen interest, and the assertions below expect
        // that tab to be moved to the front.
        args.putSerializable("interest_category", chosen);
        args.putInt("interest_position", 1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page stack is the first child of the content view's first child, the same walk the
        // other tests use.
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        stack.push(new PageConfig.PageConfigBuilder(InterestCategoryDetailPage.class).setArguments(args).build());

        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.interest_category_detail_tab) != null, 5000));
        TabLayout tabs = activity.findViewById(R.id.interest_category_detail_tab);
        assertEquals(2, tabs.getTabCount());
        // The category that was tapped comes first.
        assertEquals("Sports", tabs.getTabAt(0).getText().toString());
        assertEquals("Music", tabs.getTabAt(1).getText().toString());
        // Each tab lists the people of its own interest.
        PagerTabAdapter pages = (PagerTabAdapter) ((ViewPager) activity.findViewById(R.id.interest_category_detail_view_pager)).getAdapter();
        // Index 0 is Sports, interest i1, which only Ben has; index 1 is Music, i0, which only
        // Asha has. The wait gives the list requests five seconds.
        assertTrue(AppRun.runUntil(() -> shows(pages, 0, "Ben") && shows(pages, 1, "Asha"), 5000));
        assertFalse(shows(pages, 0, "Asha"));
        assertFalse(shows(pages, 1, "Ben"));

        // Selecting the second tab must move the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.interest_category_detail_view_pager)).getCurrentItem());
    }
}
