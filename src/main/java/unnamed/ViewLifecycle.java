/*
 * Two callbacks: one after a view is created, with any saved state, and one on destroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewLifecycle {

    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroy();
}
