/*
 * Pairs a presenter interface with a view interface for a detail page, with a factory whose two
 * methods each build one side from the same page context and arguments Bundle. The factory returns
 * FeedDetailPage2 as the presenter and FeedDetailPage3 as the view. The view takes its presenter
 * through setPresenter. setLiked and updateItem address items by list position, and
 * onSaveInstanceState hands back a Bundle from the presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public interface DetailPageContracts {

    class Factory {

        public static DetailPagePresenter createPresenter(FragmentManager2 pageContext, Bundle arguments) {
            return new FeedDetailPage2(pageContext, arguments);
        }

        public static DetailPageView createView(FragmentManager2 pageContext, Bundle arguments) {
            return new FeedDetailPage3(pageContext, arguments);
        }
    }

    interface DetailPagePresenter extends BackAwareViewPlugin {

        void onDetailLoaded();

        void setLiked(int position, boolean isLiked);

        void handleMessage(Message msg);

        void share(Context context, ChatSession feed);

        void shareItem(Context context, ChatSession feed);

        Bundle onSaveInstanceState();

    }

    interface DetailPageView extends ViewPluginLite {

        void setPresenter(DetailPagePresenter presenter);

        void showEmptyView();

        void notifyDataChanged();

        void showHeader();

        void hideHeader();

        boolean isReady();

        void onCommentClicked();

        void updateItem(ChatSession feed, int position);

        void showComment(TextDraftMessage comment);

        void showFeed(ChatSession feed);

        void showDetail(ChatSession feed);


    }
}
