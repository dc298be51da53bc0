/*
 * Declares search presenter and view interfaces, with the view showing a PagerTabAdapter. The
 * factory returns the concrete InterestTabsPage and InterestCategoryDetailPage2 types rather than
 * these interfaces.
 */
package unnamed;

import android.os.Bundle;

public interface SearchContracts {

    class Factory {
        public static InterestTabsPage createPresenter(FragmentManager2 pageContext, Bundle arguments) {
            return new InterestTabsPage(pageContext, arguments);
        }

        public static InterestCategoryDetailPage2 createView(){
            return new InterestCategoryDetailPage2();
        }
    }

    interface SearchPresenter extends BackAwareViewPlugin {

    }

    interface SearchView extends ViewPluginLite {

        void setPresenter(SearchPresenter presenter);

        void showResult(PagerTabAdapter adapter);

    }
}
