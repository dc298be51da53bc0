/*
 * Defines the drafts screen as interfaces plus one class, DraftListViewImpl, which the factory
 * returns as the DraftListPresenterContract. That class is given a DraftListView through setView
 * and finds the list, the empty view, and the clear and back buttons in onViewCreated. It forwards
 * clear and back taps to the stored DraftListView, switches between list and empty view on the
 * empty and not-empty callbacks, and detaches the adapter in onDestroy. onViewCreated must run
 * before any other call that touches the views, since they stay null until then.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadetec.wl.R;

/**
 * The drafts screen: its presenter (a DraftListPresenter) and its view, which shows the drafts
 * and the empty state and hands the title bar's back and clear taps to the presenter.
 */
public interface DraftListContract {

    interface DraftActionListener {
        void onDraftListEmpty();

        void onDraftListNotEmpty();
    }

    interface DraftListView {
        void onViewCreated(View view, Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

        void showClearDraftDialog();
    }

    interface DraftListPresenterContract extends DraftActionListener {
        void setView(DraftListView presenter);

        void onViewCreated(View view, Bundle savedInstanceState);

        void setAdapter(RecyclerView.Adapter adapter);

        void showEmptyView();

        void hideEmptyView();

        void onDestroy();
    }

    class DraftListFactory {
        public static DraftListPresenterContract create() {
            return new DraftListViewImpl();
        }
    }

    class DraftListViewImpl implements DraftListPresenterContract {
        /**
         * Set by setView; the click lambdas read it at tap time, so it only has to be set before
         * the first tap.
         */
        private DraftListView presenter;
        private RecyclerView listView;
        private View emptyView;
        private View clearButton;

        @Override
        public void setView(DraftListView presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            listView = (RecyclerView) view.findViewById(R.id.draft_list);
            // Without a layout manager the RecyclerView lays out no rows, so one is set before any
            // adapter arrives.
            listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            emptyView = view.findViewById(R.id.draft_empty_view);
            clearButton = view.findViewById(R.id.draft_clear_btn);
            clearButton.setOnClickListener(v -> presenter.showClearDraftDialog());
            view.findViewById(R.id.draft_back_btn).setOnClickListener(v -> presenter.onBackPressed());
        }

        @Override
        public void setAdapter(RecyclerView.Adapter adapter) {
            listView.setAdapter(adapter);
        }

        @Override
        public void showEmptyView() {
            // The clear button hides along with the list, so it shows only while drafts are
            // listed.
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }

        @Override
        public void hideEmptyView() {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDraftListEmpty() {
            showEmptyView();
        }

        @Override
        public void onDraftListNotEmpty() {
            hideEmptyView();
        }

        @Override
        public void onDestroy() {
            // Detaching unregisters the RecyclerView from the adapter and removes its rows.
            listView.setAdapter(null);
        }
    }
}
