/*
 * Clears an intent's data URI and all its extras in place, and does nothing for null; action,
 * component and flags stay as they were.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    /**
     * Drops an intent's data and extras, so that a link it carried is not acted on again when the
     * same intent object is handed back.
     */
    public static void clearIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setData(null);
        intent.replaceExtras((Bundle) null);
    }
}
