/*
 * Declares the input page's two sides. The factory always returns a new SearchSugView, the view is
 * handed the callback and the history adapter, and setText and hideKeyboard let the presenter
 * drive the text field.
 */
package unnamed;

/**
 * The search input page: the view holds the text field and the history and suggestion list; the
 * callback hears what is typed and submitted.
 */
public interface SearchPageContract {

    class ContractViewFactory {
        public static ContractView create() {
            return new SearchSugView();
        }
    }

    interface ContractView extends ViewPluginLite {
        void setCallback(Callback callback);

        void setAdapter(SearchHistoryAdapter adapter);

        void setText(String query);

        void hideKeyboard();
    }

    interface Callback {
        void onQueryChanged(String query);

        void onSubmit(String query);

        void hideKeyboard();

        void onBackPressed();
    }
}
