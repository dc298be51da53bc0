/*
 * Shows the drafts screen by setting its layout and handing the content frame to a
 * DraftListPresenter. The presenter then receives saved state, activity results, Back presses and
 * destruction; the activity holds no other state.
 */
package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.wl.R;

import unnamed.DraftListPresenter;

/**
 * The drafts: posts, reposts and comments kept for later, shown by a DraftListPresenter. Tapping
 * one opens it in the editor; its row resends or deletes it.
 */
public class DraftActivity extends Activity {
    private DraftListPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DraftActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        presenter = new DraftListPresenter(this);
        // android.R.id.content is the frame that setContentView filled, so the presenter sees the
        // whole layout.
        presenter.onViewCreated(findViewById(android.R.id.content), savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only if the presenter finishes it.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
