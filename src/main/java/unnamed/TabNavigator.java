/*
 * Converts one-based tab numbers to zero-based ones and posts them in a Bundle under SWITCH_TAB.
 */
package unnamed;

import android.os.Bundle;

/**
 * Asks the main screen to show one of its tabs, and a page within it. Callers count both from 1,
 * as they show: the personal information page's interests lead to the second tab, Discovery, on
 * its first page, the hot feed with its interest tabs (2, 1). The event carries them as the main
 * screen and its tab pages number them, from 0.
 */
public class TabNavigator {
    /** The bus event that asks the main screen for a tab. */
    public static final int SWITCH_TAB = 100;

    public static void navigate(int tab, int subTab) {
        Bundle data = new Bundle();
        // navigate(2, 1) stores tab 1 and sub_tab 0. An argument of 0 would be stored as -1.
        data.putInt("tab", tab - 1);
        data.putInt("sub_tab", subTab - 1);
        EventBus.getDefault().post(new BusEvent(SWITCH_TAB, data));
    }
}
