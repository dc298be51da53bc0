/*
 * Builds the comment detail layout, keeps the comment's area, and shows whatever the presenter
 * sends: the comment bound through a CommentViewHolder, and the replies adapter on the list. Its
 * presenter and list come from DetailTabListView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quadetec.wl.R;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;

/**
 * A comment's detail: the comment on top (a tap replies to it), its replies below with a loading and an empty view over
 * them. Scrolling to the end of the replies asks the presenter for more.
 */
public class PageViewImpl extends DetailTabListView implements PageContracts.PageView {
    private View commentView;

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View root = createList(context, R.layout.comment_detail_page, R.id.comment_detail_replies);
        commentView = root.findViewById(R.id.comment_detail_comment);
        return root;
    }

    @Override
    public void setPresenter(PageContracts.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContent(TextDraftMessage comment, final ChatSession feed) {
        // A fresh holder is made on each call over the same view, so the reply listener always
        // carries the latest feed.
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
        // Set only once: later calls after a failed page leave the attached adapter in place and
        // just hide the loading view.
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
    }
}
