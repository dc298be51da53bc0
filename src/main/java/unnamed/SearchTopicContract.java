/*
 * Declares the topic search roles and a factory for them. createPresenter builds a topic search
 * presenter from the fragment manager and arguments. createView builds a page presenter that takes
 * that presenter as its callback. Both sides expose hiding the keyboard and selecting the user
 * tab.
 */
package unnamed;

import android.os.Bundle;

public interface SearchTopicContract {
    class SearchTopicContractFactory {
        public static SearchTopicContractPresenter createPresenter(FragmentManager2 fm, Bundle args) {
            return new SearchTopicPresenter(fm,args);
        }

        public static SearchTopicContractView createView(FragmentManager2 fm, SearchTopicContractPresenter callback, Bundle args) {
            return new SearchPagePresenter(fm,callback,args);
        }
    }

    interface SearchTopicContractPresenter extends BackAwareViewPlugin {
        void hideKeyboard();

        void setOffset(int top, int bottom);

        void selectUserTab();

        void openSearch(String keyword, boolean b);
    }

    interface SearchTopicContractView extends ViewPluginLite {
        void hideKeyboard();

        void selectUserTab();
    }
}
