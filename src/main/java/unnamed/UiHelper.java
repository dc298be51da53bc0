/*
 * Static screen helpers: a transparent status bar, text looked up in LocalizedStrings (the COMMON
 * module unless one is given) and a view's enabled look.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Small screen helpers: status bar, localized text, enabled state.
 */
public class UiHelper {

    public static void setStatusBar(AppCompatActivity activity) {
        StatusBarUtilsKt.setTransparentStatusBar(activity);
    }

    public static String getString(String key) {
        return LocalizedStrings.getString(LocalizedStrings.Module.COMMON, key);
    }

    /**
     * Mind the argument order: the key comes first here, while LocalizedStrings.getString takes
     * the module first.
     */
    public static String getString(String key, String module) {
        return LocalizedStrings.getString(module, key);
    }

    public static void setViewStatus(Context context, View view, boolean enabled) {
        view.setEnabled(enabled);
        // A disabled view is drawn at half opacity; context is not read.
        view.setAlpha(enabled ? 1f : 0.5f);
    }
}
