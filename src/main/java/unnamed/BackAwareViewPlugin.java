/*
 * Contract for a view component that is attached, detached and destroyed, and that also handles
 * back presses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface BackAwareViewPlugin {

    View createView(Context context, Bundle savedInstanceState);

    void attach();

    void detach();

    void destroy();

    void onBackPressed();
}
