package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortableItem;
import unnamed.UserSession;

/**
 * Picks a user to mention among the ones named in the "users" extra; the pick goes back under
 * "contactInfo".
 */
public class ContactListActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContactListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<SortableItem> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        ArrayList<?> given = (ArrayList<?>) getIntent().getSerializableExtra("users");
        if (given != null) {
            for (Object user : given) {
                SortableItem item = SortableItem.fromUser((UserSession) user);
                users.add(item);
                names.add(item.getNickName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("contactInfo", users.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
