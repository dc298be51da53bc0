/*
 * Reads the intent's data uri and, when RouteUtils accepts it, builds and runs a PageRouter
 * navigation to it; other intents are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the screen that a routable link in the intent names.
 */
public class TokenPresenterImpl implements TokenPresenter {
    private final FragmentManager2 pageDelegate;

    public TokenPresenterImpl(FragmentManager2 pageDelegate) {
        this.pageDelegate = pageDelegate;
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent gives a null uri, which is still passed to isRoutable.
        Uri uri = intent == null ? null : intent.getData();
        if (RouteUtils.isRoutable(uri)) {
            PageRouter.getInstance().build(uri).navigation();
        }
    }
}
