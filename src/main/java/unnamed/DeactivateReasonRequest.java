/*
 * Fetches the list of deactivation reasons from user/deactivate/reason, running the request with
 * the caller's listener.
 */
package unnamed;

import android.content.Context;

public class DeactivateReasonRequest extends ApiRequest {

    public DeactivateReasonRequest(Context context) {
        super(1, context);
        setPath("user/deactivate/reason", true);
    }

    public void fetchDeactivateReasons(LoadListener listener)throws Exception {
        execute(listener);
    }
}
