package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import unnamed.ChatSession;

/**
 * The editor where a user writes a post, or a comment on the post it is started with.
 */
public class EditorActivity extends Activity {
    public static final String EXTRA_FEED = "feed";

    /**
     * Opens the editor to comment on feed.
     */
    public static void start(Context context, ChatSession feed) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra(EXTRA_FEED, feed);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new EditText(this));
    }
}
