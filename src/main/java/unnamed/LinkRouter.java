/*
 * Opens server links from a Context. Empty input is ignored, http and https addresses go to
 * WebViewActivity, and any other scheme becomes an ACTION_VIEW intent for whatever handles it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quadetec.commonui.h5.WebViewActivity;

/**
 * Opens a link that the server hands out: web pages inside the app, any other scheme through the
 * app or system screen that handles it.
 */
public class LinkRouter {
    private final Context context;

    public LinkRouter(Context context) {
        this.context = context;
    }

    public void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // getScheme returns the scheme as written, so HTTP in capitals does not match here and
        // takes the ACTION_VIEW path.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            WebViewActivity.open(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing handles the link, the exception is only printed and the tap has no
            // visible effect.
            e.printStackTrace();
        }
    }

    public void route(String url) {
        open(url);
    }
}
