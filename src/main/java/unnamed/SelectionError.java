/*
 * Wraps one user-facing message; show puts it into a short toast in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Why an item can't be selected, in words for the user.
 */
public class SelectionError {

    public final String message;

    public SelectionError(String message) {
        this.message = message;
    }

    /**
     * A null error shows nothing.
     */
    public static void show(Context context, SelectionError error) {
        if (error != null) {
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
