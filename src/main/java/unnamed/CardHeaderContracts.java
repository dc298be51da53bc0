/*
 * Groups a factory that builds an ActionButtonGroup from a page context and a view.
 */
package unnamed;

import android.view.View;

public interface CardHeaderContracts {

    class Factory {

        public static ActionButtonGroup createHeader(FragmentManager2 pageContext, View v) {
            return new ActionButtonGroup(pageContext, v);
        }
    }

}
