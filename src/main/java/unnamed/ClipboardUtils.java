/*
 * Wraps the system clipboard service in one process-wide instance. Each call looks the service up
 * again from the given context, so no context is held.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to and reads text from the system clipboard.
 */
public class ClipboardUtils {
    private static final ClipboardUtils INSTANCE = new ClipboardUtils();

    public static ClipboardUtils getInstance() {
        return INSTANCE;
    }

    public void copy(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label, and setting it replaces whatever the clipboard held.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The first item of the clip as text, or "" when the clipboard is empty.
     */
    public CharSequence getFromClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText gives text even for an item that holds a URI or an intent. A null result
        // still comes back as "".
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text;
    }
}
