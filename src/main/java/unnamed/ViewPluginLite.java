/*
 * Component that builds its own view, then gets attach, detach and destroy calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface ViewPluginLite {

    View createView(Context context, Bundle savedInstanceState);

    void attach();

    void detach();

    void destroy();
}
