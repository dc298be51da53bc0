/*
 * Checks and requests runtime permissions through the support library and sorts a request's
 * results. requestPermission asks the system; the activity's result is then passed to
 * handleResult, which splits the permissions into granted and denied lists for the callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallbacks {
        void onPermissionGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionDenied(int requestCode, @NonNull List<String> perms);
    }

    public static boolean hasPermission(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also true when no permission is named.
        return true;
    }

    /**
     * Shows the rationale when the system says it should, then asks for the permissions.
     */
    public static void requestPermission(Activity activity, String rationale, int requestCode, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                // Stops at the first permission that needs a rationale, so the toast is shown at
                // most once; the request is made either way.
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Granted permissions are reported first, then denied ones; each call only with a non-empty
     * list.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults,
        PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Bounded by the shorter array, so unmatched entries are dropped. An empty result, as when
        // the request is interrupted, calls neither callback. Example: CAMERA granted and
        // RECORD_AUDIO denied give one call each, granted first.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionDenied(requestCode, denied);
        }
    }
}
