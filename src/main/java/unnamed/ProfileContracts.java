/*
 * Holds a factory that wraps a View in a ProfileView.
 */
package unnamed;

import android.view.View;

public interface ProfileContracts {

    class Factory {
        public static ProfileView createProfileView(View view) {
            return new ProfileView(view);
        }
    }
}
