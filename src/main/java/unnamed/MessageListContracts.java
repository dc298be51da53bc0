/*
 * Pairs a message list presenter with its view through a factory. The presenter is built from a
 * page context, a FeedTabCallback and arguments, and the view needs no arguments. Both sides
 * extend EndlessCallback. The view receives its presenter through setPresenter and shows loading,
 * empty and list states through a RecyclerView adapter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

public interface MessageListContracts {
    class Factory {

        public static MessageListPresenter createPresenter(FragmentManager2 pageContext, FeedTabCallback callback, Bundle arguments) {
            return new MessageListPresenterImpl(pageContext, callback, arguments);
        }

        public static MessageListView createView() {
            return new MessageListViewImpl();
        }
    }

    interface MessageListPresenter extends ViewPlugin, EndlessCallback{

        void onRefresh();

        void showVideo(ChatSession video);

        void showFeed(ChatSession feed);

    }

    interface MessageListView extends ViewPluginV2, EndlessCallback {
        void setPresenter(MessageListPresenter presenter);

        void showLoading();

        void hideLoading();

        void notifyDataChanged();

        void setAdapter(RecyclerView.Adapter adapter);

        void showEmptyView();

        void hideEmptyView();
    }
}
