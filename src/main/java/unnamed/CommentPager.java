/*
 * Keeps two comment adapters, one for the CREATED order and one for the HOT order, and routes
 * calls to whichever one the current type selects. Setters pass the same listeners and feed model
 * to both lists so either can be shown at any time, while loading, refreshing and adding a comment
 * act on the current list only. Removal is applied to both lists, so a deleted comment disappears
 * from each order.
 */
package unnamed;

public class CommentPager {

    private PageStateHolder.PageState currentType;

    private final CommentAdapter createdList;
    private final CommentAdapter hotList;

    /**
     * The given type picks the starting list; both adapters share the same header and load-more
     * listeners.
     */
    public CommentPager(PageStateHolder.PageState type, CommentAdapter.StateListener headListener, OnLoadMoreListener loadMoreListener) {
        this.currentType = type;
        createdList = new CommentAdapter(PageStateHolder.PageState.CREATED, headListener);
        hotList = new CommentAdapter(PageStateHolder.PageState.HOT, headListener);
        createdList.setOnLoadMoreListener(loadMoreListener);
        hotList.setOnLoadMoreListener(loadMoreListener);
    }

    public void setFeedActionListener(SwitchListener listener) {
        createdList.setFeedActionListener(listener);
        hotList.setFeedActionListener(listener);
    }

    public void setFeedModel(ChatSession feedModel) {
        createdList.setFeedModel(feedModel);
        hotList.setFeedModel(feedModel);
    }

    public CommentAdapter getCurrentList() {
        // Any type other than HOT, including null, selects the created list.
        return currentType == PageStateHolder.PageState.HOT ? hotList : createdList;
    }

    public int getItemCount() {
        return getCurrentList().getRowCount();
    }

    public CommentAdapter getListFor(PageStateHolder.PageState createdType) {
        return createdType == PageStateHolder.PageState.HOT ? hotList : createdList;
    }

    public boolean hasMore() {
        return getCurrentList().hasMore();
    }

    public void loadMore() {
        getCurrentList().loadMore();
    }

    public void refresh() {
        getCurrentList().refresh();
    }

    public void addComment(TextDraftMessage comment) {
        getCurrentList().addComment(comment);
    }

    public void removeComment(String feedId) {
        hotList.removeComment(feedId);
        createdList.removeComment(feedId);
    }

    /**
     * Switching the type also calls onSelected on the adapter that becomes current.
     */
    public void setCurrentType(PageStateHolder.PageState type) {
        this.currentType = type;
        if (type == PageStateHolder.PageState.HOT) {
            hotList.onSelected();
        } else {
            createdList.onSelected();
        }
    }

    public void setRichProcessor(BaseRecyclerAdapter.RichProcessor richProcessor) {
        // A null processor is ignored, leaving each list with the processor it had before.
        if (richProcessor != null) {
            createdList.setRichProcessor(richProcessor);
            hotList.setRichProcessor(richProcessor);
        }
    }

    public void setCommentListener(CommentViewHolder.CommentListener commentListener) {
        createdList.setCommentListener(commentListener);
        hotList.setCommentListener(commentListener);
    }
}
