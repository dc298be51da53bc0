/*
 * Builds the Message tab's session list page. createView inflates a RecyclerView, attaches the
 * session adapter and subscribes it to the database's live session list. onShow asks ChatManager
 * to sync each time the page is shown, and onDestroy drops the subscription.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.im.room.MyDatabase;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

import java.util.List;

/**
 * The Message tab's list: the signed-in user's sessions from the local database, newest first,
 * refreshed from the server each time the tab is shown.
 */
public class ImMessageListPage extends BasePage {

    private SimpleSessionListAdapter adapter;
    private LiveData<List<MessageSession>> sessions;

    /**
     * A null delivery is ignored, so the adapter keeps its last sessions.
     */
    private final Observer<List<MessageSession>> sessionObserver = new Observer<List<MessageSession>>() {
        @Override
        public void onChanged(List<MessageSession> list) {
            if (list != null) {
                adapter.updateSessions(list);
            }
        }
    };

    public ImMessageListPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) host.getLayoutInflater().inflate(R.layout.im_message_list_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        adapter = new SimpleSessionListAdapter(host);
        list.setAdapter(adapter);
        MyDatabase db = ChatManager.instance.database();
        // With no database the list stays empty and sessions stays null, which onDestroy checks.
        if (db != null) {
            sessions = db.messageDao().getSessionList();
            // observeForever has no lifecycle to end it, so the observer stays registered until
            // onDestroy removes it. The adapter must exist before this call, since a current value
            // may arrive at once.
            sessions.observeForever(sessionObserver);
        }
        return list;
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        ChatManager.instance.sync();
    }

    @Override
    public void onDestroy(ViewGroup container) {
        super.onDestroy(container);
        if (sessions != null) {
            sessions.removeObserver(sessionObserver);
        }
    }
}
