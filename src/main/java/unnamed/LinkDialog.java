/*
 * Shows an alert with one text field. OK passes the field's trimmed text to the listener, and
 * Cancel closes the alert without a callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for a web address to put into the text.
 */
public class LinkDialog {

    public interface LinkListener {
        void onLinkConfirmed(String url);
    }

    public static void show(Context context, final LinkListener listener) {
        final EditText input = new EditText(context);
        // Only a hint, so the field starts empty and the scheme is not added to what the user
        // types.
        input.setHint("https://");
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed but not checked, so OK on an empty field passes an empty string.
                        listener.onLinkConfirmed(input.getText().toString().trim());
                    }
                })
                .show();
    }
}
