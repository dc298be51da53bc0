/*
 * Sets the register tracker's source to 0, then starts AvoidTokenDiscoverActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;

/**
 * Where the app goes once the language is chosen: the discovery screen, as the splash opens it for
 * a visitor. The context may be the application's, so the screen opens in a task of its own.
 */
public class StartupNavigator {

    public void start(Context context) {
        Analytics.RegisterTracker.setSource(0);
        // NEW_TASK is required when starting from a context that is not an Activity; without it,
        // startActivity throws.
        context.startActivity(new Intent(context, AvoidTokenDiscoverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
