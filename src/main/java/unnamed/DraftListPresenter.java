/*
 * Shows the list of drafts: the factory-made contract object owns the UI and the adapter's
 * display, while this class loads drafts and reacts to publish-queue events. Draft loads arrive
 * through a PublishTaskManager callback, and each result is posted to the main thread with
 * scheduleDirect before the adapter is refreshed and the empty view toggled. The class registers
 * with PublishQueue in onViewCreated and unregisters in onDestroy, and a queue error triggers a
 * fresh draft load.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DraftListPresenter implements PublishQueue.ProgressListener, DraftListContract.DraftListView {

    private final Activity mActivity;
    /**
     * Factory-made contract object that owns the screen's UI; it is handed this class through
     * setView and told whether the list is empty.
     */
    private final DraftListContract.DraftListPresenterContract view;
    private final DraftAdapter draftAdapter;

    public DraftListPresenter(Activity activity) {
        mActivity = activity;
        view = DraftListContract.DraftListFactory.create();
        draftAdapter = new DraftAdapter(view);
        view.setView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view.onViewCreated(view, savedInstanceState);
        this.view.setAdapter(draftAdapter);
        // Registers a load callback; the drafts arrive in onLoaded and are applied on the main
        // thread, where an item count of 0 shows the empty view.
        PublishTaskManager.getInstance().addListener(new DraftManager.LoadCallback() {
            @Override
            public void onLoaded(List<FeedItem> items) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        DraftListPresenter.this.draftAdapter.setDrafts(items);
                        if (DraftListPresenter.this.draftAdapter.getItemCount() == 0) {
                            DraftListPresenter.this.view.showEmptyView();
                        } else {
                            DraftListPresenter.this.view.hideEmptyView();
                        }
                    }
                });
            }
        });
        // Stays registered until onDestroy removes it, so queue events reach this class for the
        // screen's whole life.
        PublishQueue.getInstance().addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        this.view.onDestroy();
        PublishQueue.getInstance().removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    public void finishActivity() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.sliding_to_left_in, R.anim.sliding_right_out);
    }

    @Override
    public void showClearDraftDialog() {
        // Confirming clears every task in PublishTaskManager, sets the adapter's drafts to null
        // and shows the empty view at once, without a reload; cancelling does nothing.
        final ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                PublishTaskManager.getInstance().clearAll();
                DraftListPresenter.this.draftAdapter.setDrafts(null);
                DraftListPresenter.this.view.showEmptyView();
            }

            @Override
            public void onCancel() {

            }
        };
        ConfirmDialog.showStyledConfirm(mActivity, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "clear_draft_title"), LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_cancel"), LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_ok"), listener);
    }

    @Override
    public void onProgress(String taskId, float progress) {
    }

    @Override
    public void onError(String id, int errorCode) {
        // A publish error reloads the drafts in the same way as onViewCreated, so the list matches
        // the task manager after the failure; each error adds another load callback.
        PublishTaskManager.getInstance().addListener(new DraftManager.LoadCallback() {
            @Override
            public void onLoaded(List<FeedItem> items) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        DraftListPresenter.this.draftAdapter.setDrafts(items);
                        if (DraftListPresenter.this.draftAdapter.getItemCount() == 0) {
                            DraftListPresenter.this.view.showEmptyView();
                        } else {
                            DraftListPresenter.this.view.hideEmptyView();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart(String taskId) {
    }
}
