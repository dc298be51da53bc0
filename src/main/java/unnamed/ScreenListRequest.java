/*
 * Builds an ApiRequest fixed to the screen/list path with the token flag set; the caller picks the
 * method.
 */
package unnamed;

import android.content.Context;

/**
 * Asks for the list of screens ({"screens": [name, ...]}).
 */
public class ScreenListRequest extends ApiRequest {

    public ScreenListRequest(int method, Context context) {
        super(method, context);
        setPath("screen/list", true);
    }
}
