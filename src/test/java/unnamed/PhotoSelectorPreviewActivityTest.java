/*
 * Drives the photo preview screen under Robolectric. open puts three items into
 * PreviewItemHolder.getInstance() and sends the rest through the intent: a config carrying
 * maxCount, start position 1, and a selection that holds only a. Because the items do not travel
 * in the intent, they are set before the activity is built. The tests then read the title and
 * confirm texts, click the check layout and the confirm button, and inspect the result intent, the
 * latest toast and the zoom scale of the page on screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.multimedia.R;
import com.quadetec.multimedia.photoselector.activity.PhotoSelectorPreviewActivity;
import com.quadetec.multimedia.photoselector.config.ImagePickConfig;
import com.quadetec.multimedia.photoselector.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorPreviewActivityTest {

    /**
     * The three items differ only in id and path. Item a starts selected in every test, and b sits
     * at position 1, the page the preview opens on.
     */
    private final Item a = new Item(1, "/sdcard/a.png", "image/png", 1000, 0, 10, 10);
    private final Item b = new Item(2, "/sdcard/b.png", "image/png", 1000, 0, 10, 10);
    private final Item c = new Item(3, "/sdcard/c.png", "image/png", 1000, 0, 10, 10);

    /**
     * maxCount is the selection cap. With 9, the one preselected item leaves room for more. With
     * 1, the selection is already full before any click.
     */
    private PhotoSelectorPreviewActivity open(int maxCount) {
        PreviewItemHolder.getInstance().setItems(Arrays.asList(a, b, c));
        ImagePickConfig config = new ImagePickConfig();
        config.maxCount = maxCount;
        // Position 1 makes b the first page shown, so the title reads "2/3". The selected items
        // are copied into a new ArrayList because putParcelableArrayListExtra takes that type.
        Intent intent = new Intent()
            .putExtra("image_pick_config", config)
            .putExtra("position", 1)
            .putParcelableArrayListExtra(SelectionManager.KEY_SELECTED_ITEMS, new ArrayList<>(Arrays.asList(a)));
        // setup() takes the activity from creation through to visible, so the pager and buttons
        // exist when the tests look them up.
        return Robolectric.buildActivity(PhotoSelectorPreviewActivity.class,
            intent.setClassName("com.quadetec.wl", PhotoSelectorPreviewActivity.class.getName())).setup().get();
    }

    private TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheItemsAndReturnsTheSelection() {
        PhotoSelectorPreviewActivity activity = open(9);
        assertEquals("2/3", text(activity, R.id.common_title_view).getText().toString());
        assertEquals("Done (1/9)", text(activity, R.id.photo_selector_confirm).getText().toString());
        // The ViewPager is the first child of the image_pick_preview container; all three items
        // become pages, and page 1 is current.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.image_pick_preview)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Clicking the check layout adds b, the page on screen, as the second pick. The check
        // shows its order, "2", and the count rises from 1/9 to 2/9.
        activity.findViewById(R.id.image_pick_check_layout).performClick();
        assertEquals("2", text(activity, R.id.image_pick_check).getText().toString());
        assertEquals("Done (2/9)", text(activity, R.id.photo_selector_confirm).getText().toString());

        activity.findViewById(R.id.photo_selector_confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the selection in pick order: a, which came in through the intent,
        // then b.
        assertEquals(Arrays.asList(a, b), result.getParcelableArrayListExtra(SelectionManager.KEY_SELECTED_ITEMS));
    }

    @Test
    public void aFullSelectionTakesNoMoreAndSaysWhy() {
        PhotoSelectorPreviewActivity activity = open(1);
        // With maxCount 1 and a already chosen, the click on b is refused. The count stays at 1/1,
        // the layout stays unselected, and a toast names the limit.
        activity.findViewById(R.id.image_pick_check_layout).performClick();
        assertEquals("Done (1/1)", text(activity, R.id.photo_selector_confirm).getText().toString());
        assertFalse(activity.findViewById(R.id.image_pick_check_layout).isSelected());
        assertEquals("You can select up to 1 items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureZoomsOnDoubleTapAndReportsATap() {
        PhotoSelectorPreviewActivity activity = open(9);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.image_pick_preview)).getChildAt(0);
        // The pager keeps neighbouring pages as children too. The one on screen is the child whose
        // left edge equals the pager's scroll offset.
        PreviewPagerAdapter.PhotoView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            PreviewPagerAdapter.PhotoView view = (PreviewPagerAdapter.PhotoView) pager.getChildAt(i);
            if (view.getLeft() == pager.getScrollX()) {
                page = view;
            }
        }
        // The visible picture starts unzoomed, at scale 1.
        assertEquals(1f, page.attacher.getScale(), 0.01f);

        // Two taps 100 ms apart form a double tap. Idling the main looper for a second lets the
        // zoom animation finish, so the scale reaches the medium level.
        long t = SystemClock.uptimeMillis();
        tap(page, t);
        tap(page, t + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(page.attacher.getMediumScale(), page.attacher.getScale(), 0.01f);
        // A double tap must not also count as a single tap, which would close the screen.
        assertFalse(activity.isFinishing());

        // Another idle second keeps the next tap from pairing with the earlier ones. A lone tap
        // then finishes the activity with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("a tap closes the preview with the selection", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * A press and a release at the same point, 50 ms apart. Both events take their times from
     * downTime, so the gesture detector sees the spacing the caller chose.
     */
    private static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

}
