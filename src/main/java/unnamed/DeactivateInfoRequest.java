/*
 * Fetches deactivation info from user/deactivate/info, running the request with the caller's
 * listener.
 */
package unnamed;

import android.content.Context;

public class DeactivateInfoRequest extends ApiRequest {

    public DeactivateInfoRequest(Context context) {
        super(1, context);
        setPath("user/deactivate/info", true);
    }

    public void fetchDeactivateInfo(LoadListener listener)throws Exception {
        execute(listener);
    }
}
