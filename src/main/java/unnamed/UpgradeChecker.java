/*
 * Builds the upgrade check request, which targets app/upgrade and adds the app id read from
 * AppInfo as a param; ApiRequest's callers handle the answer.
 */
package unnamed;

import android.content.Context;

/**
 * Asks the server which upgrade it offers this app. The answer carries version, updateType (1
 * available, 2 forced, else none), operationSystem, updateContent, updateTitle and url; the app's
 * version goes with every request's common params.
 */
public class UpgradeChecker extends ApiRequest {

    public UpgradeChecker(Context context) {
        super(1, context, false);
        setPath("app/upgrade", false);
        addParam("appId", AppInfo.getAppId());
    }
}
