/*
 * Checks the app's common dialogs on a main activity built fresh for each test. It covers the
 * confirm, single-confirm, confirm-with-close and menu dialogs. Each test opens a dialog through
 * its static show method, reads the dialog's texts by view id, then taps buttons or rows. The
 * order of listener calls is recorded in the shared calls list, and each test compares that list
 * against what the tapped buttons should produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * A new test instance is made for each test, so calls starts empty every time and holds that
     * test's callbacks in order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
    }

    /**
     * Reads a TextView's text by its id from the dialog's content.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private final ConfirmDialog.ConfirmListener confirmListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onConfirm() {
            calls.add("confirm");
        }
    };

    @Test
    public void confirmDialogShowsItsTextsAndHandsBackTheChoice() {
        ConfirmDialog dialog = ConfirmDialog.showConfirm(activity, "Delete the post?", "Keep", "Delete", confirmListener);
        assertEquals("Delete the post?", text(dialog, R.id.common_confirm_title));
        assertEquals("Keep", text(dialog, R.id.common_confirm_cancel_btn));
        assertEquals("Delete", text(dialog, R.id.common_confirm_ok_btn));
        dialog.findViewById(R.id.common_confirm_ok_btn).performClick();
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        ConfirmDialog defaults = ConfirmDialog.showConfirmDefault(activity, "Leave?", confirmListener);
        // The default dialog takes its cancel label from the COMMON module's common_cancel string.
        assertEquals(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_cancel"),
                text(defaults, R.id.common_confirm_cancel_btn));
        defaults.findViewById(R.id.common_confirm_cancel_btn).performClick();
        // One confirm from the first dialog and one cancel from the default dialog, in that order.
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
    }

    @Test
    public void singleConfirmAndCloseDialogs() {
        SingleConfirmDialog single = SingleConfirmDialog.showSingleConfirm(activity, "Saved", "OK",
                new SingleConfirmDialog.SingleConfirmListener() {
                    @Override
                    public void onConfirm() {
                        calls.add("single");
                    }
                });
        assertEquals("Saved", text(single, R.id.common_confirm_title));
        single.findViewById(R.id.common_confirm_btn).performClick();

        ConfirmWithCloseDialog close = ConfirmWithCloseDialog.showCloseConfirm(activity, "Update", "Now",
                new ConfirmWithCloseDialog.ConfirmWithCloseListener() {
                    @Override
                    public void onConfirm() {
                        calls.add("close");
                    }
                });
        assertEquals("Now", text(close, R.id.common_confirm_btn));
        // The close icon only dismisses.
        close.findViewById(R.id.cancel_action_btn).performClick();
        assertFalse(close.isShowing());
        // Only the single-confirm tap reached a listener; the close icon called nothing.
        assertEquals(Arrays.asList("single"), calls);
    }

    @Test
    public void menuDialogHandsBackTheEnabledItemTapped() {
        final List<MenuItem> picked = new ArrayList<>();
        MenuItem report = new MenuItem(1, "Report");
        // The third argument is false for this item, and the test's taps show it acts as a
        // disabled row.
        MenuItem block = new MenuItem(2, "Block", false, 0);
        MenuDialog dialog = MenuDialog.showMenu(activity, Arrays.asList(report, block), new MenuItemListener() {
            @Override
            public void onItemClick(MenuItem item) {
                picked.add(item);
            }
        });
        // Rows are added to the content layout in list order, so child 1 is Block.
        android.view.ViewGroup rows = (android.view.ViewGroup) dialog.findViewById(R.id.simple_menu_dialog_content_layout);
        assertEquals(2, rows.getChildCount());
        TextView second = rows.getChildAt(1).findViewById(R.id.simple_menu_item_text);
        assertEquals("Block", second.getText().toString());
        // Tapping the disabled row neither calls the listener nor closes the dialog.
        second.performClick();
        assertTrue(picked.isEmpty());
        assertTrue(dialog.isShowing());

        ((TextView) rows.getChildAt(0).findViewById(R.id.simple_menu_item_text)).performClick();
        // The listener receives the same MenuItem instance that was passed in, and the dialog then
        // closes.
        assertSame(report, picked.get(0));
        assertFalse(dialog.isShowing());
    }
}
