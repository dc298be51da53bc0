package unnamed;

import android.os.Bundle;

/**
 * Asks the main screen to show one of its tabs, and a page within it.
 */
public class TabNavigator {
    /** The bus event that asks the main screen for a tab. */
    public static final int SWITCH_TAB = 100;

    public static void navigate(int tab, int subTab) {
        Bundle data = new Bundle();
        data.putInt("tab", tab);
        data.putInt("sub_tab", subTab);
        EventBus.getDefault().post(new BusEvent(SWITCH_TAB, data));
    }
}
