/*
 * Declares a page presenter and view. A factory builds PagePresenterImpl from a page context and
 * arguments, and PageViewImpl with none. The presenter loads or reloads a TextDraftMessage with a
 * Context and handles Messages. The view shows that message with a ChatSession through
 * showContent, along with loading, empty and error states, and the error state receives the
 * LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public interface PageContracts {

    class Factory {

        public static Presenter createPresenter(FragmentManager2 pageContext, Bundle arguments){
            return new PagePresenterImpl(pageContext, arguments);
        }

        public static PageView createView(){
            return new PageViewImpl();
        }
    }

    interface Presenter extends BackAwareViewPlugin, EndlessCallback {

        void onDetach();

        void onRefresh();

        void loadData(Context context, TextDraftMessage feed);

        void reloadData(Context context, TextDraftMessage feed);

        void handleMessage(Message msg);

    }

    interface PageView extends ViewPluginLite {

        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void hideEmptyView();

        void showContent(TextDraftMessage feed, ChatSession config);

        void showError(LoadMoreAdapter adapter);


        void scrollToTop();
    }
}
