package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.wl.R;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;

/**
 * A comment's detail: the comment on top (a tap replies to it), its replies below with a loading and an empty view over
 * them. Scrolling to the end of the replies asks the presenter for more.
 */
public class PageViewImpl implements PageContracts.PageView {
    private PageContracts.Presenter presenter;
    private View commentView;
    private RecyclerView listView;
    private View loadingView;
    private View emptyView;

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View root = LayoutInflater.from(context).inflate(R.layout.comment_detail_page, null);
        commentView = root.findViewById(R.id.comment_detail_comment);
        listView = root.findViewById(R.id.comment_detail_replies);
        loadingView = root.findViewById(R.id.common_loading_view);
        emptyView = root.findViewById(R.id.common_empty_view);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addOnScrollListener(new EndlessScrollListener(presenter));
        return root;
    }

    @Override
    public void setPresenter(PageContracts.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(TextDraftMessage comment, final ChatSession feed) {
        CommentViewHolder holder = new CommentViewHolder(commentView, feed);
        // A tap on the comment opens the editor to reply to it.
        holder.setCommentListener(new CommentViewHolder.CommentListener() {
            @Override
            public void onCommentClick(TextDraftMessage comment) {
                EditorActivity.startReply(commentView.getContext(), feed, comment);
            }
        });
        holder.bind(null, comment);
    }

    /**
     * The replies' adapter goes on the list; its load-more row shows a failed page and retries it.
     */
    @Override
    public void showError(LoadMoreAdapter adapter) {
        hideLoading();
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void scrollToTop() {
        listView.scrollToPosition(0);
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void destroy() {
    }
}
