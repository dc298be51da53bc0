/*
 * Static helpers over KPSwitchConflictUtil. bind wires a switch button so each tap moves between
 * the panel and the soft keyboard for the focus view, and it reports the direction to a Listener.
 * hidePanel closes the panel and the keyboard together, and showKeyboard brings the keyboard back
 * in place of the panel.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * Switches between the soft keyboard and a panel (the emoji panel) with one button.
 */
public class KeyboardBinder {

    public interface Listener {
        /** The button switched to the panel (true) or back to the keyboard (false). */
        void onEmojiPanelToggle(boolean panelShown);
    }

    public static void bind(View panel, View switchButton, EditText focusView, final Listener listener) {
        KPSwitchConflictUtil.attach(panel, switchButton, focusView, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                // The library's flag is passed on unchanged, once per tap of the switch button.
                listener.onEmojiPanelToggle(switchToPanel);
            }
        });
    }

    public static void hidePanel(View panel, EditText focusView) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panel);
    }

    public static void showKeyboard(View panel, EditText focusView) {
        KPSwitchConflictUtil.showKeyboard(panel, focusView);
    }
}
