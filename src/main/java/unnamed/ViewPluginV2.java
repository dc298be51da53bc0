/*
 * Component that makes its own view and then receives attach, detach and destroy calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface ViewPluginV2 {

    View createView(Context context, Bundle savedInstanceState);

    void attach();

    void detach();

    void destroy();
}
