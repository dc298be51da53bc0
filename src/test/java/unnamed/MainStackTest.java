/*
 * Checks how MainActivityEx's page stack handles back. Pages pushed over the main page close one
 * at a time. The main page itself is never popped, and back from it finishes the activity. A page
 * built as not cancelable refuses back. The stack is found by walking from the content view to its
 * first grandchild.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainStackTest {

    @Test
    public void pageOpenedOnTheStackClosesWithBack() {
        ActivityController<MainActivityEx> controller = Robolectric.buildActivity(MainActivityEx.class).setup();
        MainActivityEx activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);

        stack.push(new PageConfig.PageConfigBuilder(GuestPage.class).build());
        // A builder given a null page class yields a DefaultPage, as the next assertion shows.
        // Covering GuestPage takes its hint view out of the hierarchy.
        stack.push(new PageConfig.PageConfigBuilder(null).build());
        assertTrue(stack.getTopPage() instanceof DefaultPage);
        assertNull(activity.findViewById(R.id.guest_page_hint));

        activity.onBackPressed();
        // The stack held the main page, GuestPage and DefaultPage, so one back press leaves two
        // pages, and GuestPage's hint is found again.
        assertEquals(2, stack.size());
        assertNotNull(activity.findViewById(R.id.guest_page_hint));
        assertFalse(activity.isFinishing());

        // The main page, the last, stays; back then leaves the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(1, stack.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageThatIsNotCancelableStaysOnBack() {
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        stack.push(new PageConfig.PageConfigBuilder(GuestPage.class).build());
        // With setCancelable(false) on the top page, the stack's own onBackPressed returns false
        // and keeps all three pages.
        stack.push(new PageConfig.PageConfigBuilder(null).setCancelable(false).build());

        assertFalse(stack.onBackPressed());
        assertEquals(3, stack.size());
    }
}
