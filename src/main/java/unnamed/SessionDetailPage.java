/*
 * Builds a chat screen from the SESSION parcelable in the page arguments: a title, a message list
 * anchored to the bottom, and an input whose trimmed text goes to ChatManager. Messages come as
 * LiveData from the database's message DAO, queried by the session's sid. They are observed
 * forever rather than through a lifecycle, so onDestroy has to remove the observer. Each change
 * replaces the adapter's messages and scrolls to the last one.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.im.room.MyDatabase;
import com.quadetec.im.room.SESSION;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

import java.util.List;

/**
 * One chat: the session ("session_key" in the arguments) with its stored messages, and a box to
 * send text to the peer.
 */
public class SessionDetailPage extends BasePage {

    private SESSION session;
    private ChatAdapter adapter;
    private RecyclerView list;
    private LiveData<List<MESSAGE>> messages;

    /**
     * Runs on each database change. adapter and list are set before observation starts in
     * createView, so both exist here.
     */
    private final Observer<List<MESSAGE>> messageObserver = new Observer<List<MESSAGE>>() {
        @Override
        public void onChanged(List<MESSAGE> newMessages) {
            adapter.updateMessages(newMessages);
            if (adapter.getRealItemCount() > 0) {
                // The last message's index is the count minus one; with no messages there is no
                // scroll.
                list.scrollToPosition(adapter.getRealItemCount() - 1);
            }
        }
    };

    public SessionDetailPage(FragmentManager2 host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // The session argument is required, because the title and the adapter use it right away.
        session = config.arguments.getParcelable("session_key");
        View root = host.getLayoutInflater().inflate(R.layout.im_session_detail_page, container, false);
        ((TextView) root.findViewById(R.id.common_title_view)).setText(session.getSessionNice());

        list = (RecyclerView) root.findViewById(R.id.im_chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        // Stacking from the end keeps a short chat at the bottom, near the input.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(session);
        // A tap or long tap on a text message copies its text.
        adapter.setItemListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, Object data) {
                // data is the row's ChatListItem; its message text goes to the clipboard, then a
                // localized toast confirms the copy.
                ClipboardUtils.getInstance().copy(viewHolder.itemView.getContext(), ((ChatListItem) data).getMessage().getText());
                ToastUtils.showToast(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "copy_to_clipboard"));
            }
        });
        list.setAdapter(adapter);

        final EditText input = (EditText) root.findViewById(R.id.im_chat_input);
        root.findViewById(R.id.im_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Input that is empty after trimming is ignored, and the field is cleared only
                // after a send.
                if (!TextUtils.isEmpty(text)) {
                    ChatManager.instance.sendText(session, text);
                    input.setText("");
                }
            }
        });

        MyDatabase db = ChatManager.instance.database();
        // Without a database nothing is observed and the list stays empty; messages stays null,
        // which onDestroy checks.
        if (db != null) {
            messages = db.messageDao().getMessagesBySid(session.getSid());
            // observeForever keeps delivering until the observer is removed, whatever the page's
            // state.
            messages.observeForever(messageObserver);
        }
        return root;
    }

    @Override
    public void onDestroy(ViewGroup container) {
        super.onDestroy(container);
        // Removing the observer stops changes from reaching this page's adapter after it is
        // destroyed.
        if (messages != null) {
            messages.removeObserver(messageObserver);
        }
    }
}
