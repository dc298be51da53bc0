/*
 * Maps path strings to activity classes and starts them. build makes a Postcard carrying the path
 * and extras, and the caller adds values and flags. navigate looks the path up only at that point,
 * so a route registered after build still counts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quadetec.zensarex.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by path, such as "/main/home", or by a link whose path is one of them. The query
 * parameters of a link and the values given with withString become the intent's extras.
 */
public class PageRouter {
    private static final PageRouter instance = new PageRouter();
    /**
     * One activity per path; registering a path again replaces its earlier class.
     */
    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    public static PageRouter getInstance() {
        return instance;
    }

    public void register(String path, Class<? extends Activity> target) {
        routes.put(path, target);
    }

    public boolean canRoute(Uri uri) {
        return uri != null && uri.getPath() != null && routes.containsKey(uri.getPath());
    }

    public Postcard build(String path) {
        return new Postcard(path, new Bundle());
    }

    public Postcard build(Uri uri) {
        Bundle extras = new Bundle();
        // Each name takes one string value; for a repeated name only the first value is kept, as
        // getQueryParameter returns. Example: "/main/home?tab=2" gives path "/main/home" and extra
        // tab "2".
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        return new Postcard(uri.getPath(), extras);
    }

    public class Postcard {
        private final String path;
        private final Bundle extras;
        private int flags;

        Postcard(String path, Bundle extras) {
            this.path = path;
            this.extras = extras;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withFlags(int flags) {
            // Replaces, rather than adds to, any flags set earlier.
            this.flags = flags;
            return this;
        }

        /**
         * Starts the screen from the application context; false when no screen has this path.
         */
        public boolean navigation() {
            return navigate(MyApplication.getAppContext());
        }

        public boolean navigate(Context context) {
            Class<? extends Activity> target = routes.get(path);
            if (target == null) {
                return false;
            }
            Intent intent = new Intent(context, target);
            intent.putExtras(extras);
            intent.addFlags(flags);
            // Starting an activity from a context that is not an activity needs a new task. This
            // is always the case for navigation's application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
