package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedItem;
import unnamed.PublishTaskManager;

/**
 * The drafts: posts, reposts and comments kept for later. Tapping one opens it in the editor.
 */
public class DraftActivity extends Activity {
    private final List<FeedItem> drafts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DraftActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditorActivity.start(DraftActivity.this, drafts.get(position));
                finish();
            }
        });
        setContentView(list);
        PublishTaskManager.getInstance().addListener(items -> runOnUiThread(() -> show(items)));
    }

    private void show(List<FeedItem> items) {
        drafts.clear();
        adapter.clear();
        if (items != null) {
            drafts.addAll(items);
            for (FeedItem item : items) {
                adapter.add(item.getBody() == null ? "" : item.getBody().text);
            }
        }
    }
}
