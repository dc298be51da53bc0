package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.TopicContract;

/**
 * Picks a topic for the editor: the typed name goes back under "key_topic_result".
 */
public class TopicChoiceActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TopicChoiceActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                TopicContract.TopicResult topic = new TopicContract.TopicResult();
                topic.name = input.getText().toString().trim();
                setResult(RESULT_OK, new Intent().putExtra("key_topic_result", topic));
                finish();
                return true;
            }
        });
        setContentView(input);
    }
}
