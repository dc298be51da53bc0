/*
 * Pairs the view and presenter of the mention picker's user search. The view receives its
 * presenter and adapter and shows one of loading, content, empty or error. The presenter refreshes
 * the list, loads more pages and reports whether a page is still loading.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The online user search of the mention picker: a list view and the presenter that pages it.
 */
public interface MentionUserContract {

    interface MentionView {

        void initView(View view, Bundle savedInstanceState);

        void setPresenter(Presenter presenter);

        void setAdapter(RecyclerView.Adapter adapter);

        void showError();

        void showEmpty();

        void showContent();

        void showLoading();

        void onDestroy();
    }

    interface Presenter {

        boolean isLoadingMore();

        void loadMore();

        void onRefresh();
    }
}
