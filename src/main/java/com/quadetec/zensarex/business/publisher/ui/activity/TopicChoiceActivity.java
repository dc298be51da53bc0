/*
 * Hosts the topic picker: onCreate builds a TopicChoiceView, gives it and this activity to a
 * TopicChoicePresenter, initialises the view, then searches with an empty query to fill the first
 * list. Back presses go to the presenter, and the view is torn down in onDestroy.
 */
package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.wl.R;

import unnamed.TopicChoicePresenter;
import unnamed.TopicChoiceView;

/**
 * Picks a topic for the editor (TopicChoiceView and its presenter): the pick goes back under
 * "key_topic_result".
 */
public class TopicChoiceActivity extends Activity {

    private TopicChoiceView choiceView;
    private TopicChoicePresenter presenter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TopicChoiceActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.topic_choice_activity, null);
        setContentView(root);
        choiceView = new TopicChoiceView();
        presenter = new TopicChoicePresenter(this, choiceView);
        // The presenter exists before the view is initialised, and the first search runs only
        // after initView.
        choiceView.initView(root, savedInstanceState);
        presenter.search("");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so leaving by back depends wholly on the
        // presenter.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        choiceView.onDestroy();
        super.onDestroy();
    }
}
