/*
 * The view and the presenter are joined through setPresenter. The presenter then decides which
 * adapter the view shows (one for recent topics, one for search results) and which of the content,
 * empty or error states applies.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The topic picker: its view (a TopicChoiceView) shows recent topics or the topics a search finds,
 * and its presenter searches and hands the picked topic back to the editor.
 */
public interface TopicChoiceContract {

    interface ChoiceView {
        void initView(View itemView, Bundle savedInstanceState);

        void setPresenter(Presenter presenter);

        void showError();

        void showContent();

        void showEmpty();

        void setAdapter(TopicListAdapter adapter);

        void setAdapter(TopicSearchAdapter adapter);

        void onDestroy();
    }

    interface Presenter {
        void search(String query);

        void submitSearch();

        void onBackPressed();
    }
}
