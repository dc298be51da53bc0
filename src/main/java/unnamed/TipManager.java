/*
 * Keeps one boolean per tip key in the "editor_tips" preferences. hasTip stays true until showTip
 * has run once for that key. showTip stores the flag before building the tip, so the tip counts as
 * seen even if it is never displayed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.zensarex.MyApplication;

/**
 * Tips that the editor shows once each, by key ("POLL_ADD", "POST_ADD_IMAGE_").
 */
public enum TipManager {
    INSTANCE;

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("editor_tips", Context.MODE_PRIVATE);
    }

    public boolean hasTip(String key) {
        return !prefs().getBoolean(key, false);
    }

    /** Makes the tip and counts it as shown. */
    public PendingUploadTip showTip(String key, Activity activity) {
        prefs().edit().putBoolean(key, true).apply();
        // The text key is the lowercased tip key: "POLL_ADD" looks up "tip_poll_add".
        return new PendingUploadTip(activity, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "tip_" + key.toLowerCase()));
    }
}
