/*
 * Shows a recycler list with one title header and one row per blocked user, filled from the
 * relationship endpoint each time the page appears. The page registers with the shared
 * BlockManager when constructed and unregisters in destroy, so unblock results reach it for as
 * long as it lives. A row's button only asks BlockManager to unblock. The row is removed later, in
 * onUnblockResult, once a zero error code arrives.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;

import java.util.List;

/**
 * The users the signed-in account has blocked, under a title row; each row's button unblocks its
 * user, and the row goes once the server has done it. The list is read again each time the page
 * is shown.
 */
public class BlockListPage extends BasePage implements BlockManager.BlockListener {

    /**
     * Field initialisers run before the constructor body, so the adapter already exists when the
     * constructor sets its header item.
     */
    private final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter() {
        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return new BlockUserHeadTitleHolder(mInflater.inflate(R.layout.block_user_title_item, parent, false));
        }

        @Override
        protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BlockUserHeadTitleHolder) holder).bind(this, (TextItem2) getHeaderItem());
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BlockUserHolder(mInflater.inflate(R.layout.block_user_item, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The user is captured as final, so the click unblocks the user this row was bound to
            // at bind time.
            final SortableItem user = (SortableItem) getRealItem(position);
            BlockUserHolder row = (BlockUserHolder) holder;
            row.bind(this, user);
            // Set on every bind because recycled holders keep whatever visibility and listener
            // their previous bind left.
            row.unblockButton.setVisibility(View.VISIBLE);
            row.unblockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlockManager.getInstance().unblockUser(user.getUid());
                }
            });
        }
    };

    public BlockListPage(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        adapter.setHeaderItem(new TextItem2(LocalizedStrings.getString(LocalizedStrings.Module.USER, "block_list_title")));
        // Registering here rather than on show keeps results arriving while the page is hidden.
        // destroy removes the listener so the singleton stops holding this page.
        BlockManager.getInstance().addListener(this);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.block_list_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onPageShow(ViewGroup container) {
        UserSession account = AccountManager.getInstance().getAccount();
        // With no signed-in account there is no uid for the path, so the list is left as it was.
        if (account == null) {
            return;
        }
        ApiRequest request = new ApiRequest(1, getContext());
        request.setPath("relationship/user/" + account.getUid() + "/block-users", true);
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // The adapter's data is replaced, not appended to, so showing the page again
                    // does not duplicate rows.
                    adapter.setData(UserParser.parseUsers(result));
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    ToastUtils.show(ErrorCodes.getMessage(errorCode));
                }
            });
        } catch (Exception e) {
            // A send that throws ends the same way as a reported failure: a toast with the mapped
            // error message.
            ToastUtils.show(ErrorCodes.getMessage(ErrorCodes.fromException(e)));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        BlockManager.getInstance().removeListener(this);
    }

    /**
     * Block results need no change here; the list only shrinks on unblock.
     */
    @Override
    public void onBlockResult(String userId, int errorCode) {
    }

    @Override
    public void onUnblockResult(String userId, int errorCode) {
        // A nonzero code leaves the row in place, so its button can be pressed again.
        if (errorCode != 0) {
            return;
        }
        List<Object> users = adapter.data;
        // Rows are matched by uid and the adapter's own list is edited in place. Only the first
        // match is removed, and the loop stops there; for example, unblocking 42 in [7, 42, 9]
        // leaves [7, 9].
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(((SortableItem) users.get(i)).getUid(), userId)) {
                users.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
