/*
 * Shows the users who liked a post in a single-type list with a load-more footer, backed by one
 * list that setLikes replaces, appendLikes extends and addLike updates by user id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends BaseListAdapter {

    private List<SortableItem> likes = new ArrayList<>();

    @Override
    protected LoadMoreViewHolder2 onCreateContentHolder(ViewGroup viewGroup, int type) {
        return new LikeViewHolder(mInflater.inflate(R.layout.feed_detail_like_item, viewGroup, false));
    }

    @Override
    protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup viewGroup, int type) {
        return new WhiteLoadMoreViewHolder(mInflater.inflate(R.layout.load_more_layout, viewGroup, false));
    }

    @Override
    protected void onBindContentHolder(RecyclerView.ViewHolder holder, int position) {
        ((LoadMoreViewHolder2) holder).bind(this, likes.get(position));
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return likes.size();
    }

    @Override
    protected SortableItem getItem(int position) {
        return likes.get(position);
    }

    /**
     * A like from a user already listed only updates that row's like count, stopping at the first
     * row with the same uid; a new user is inserted at the top.
     */
    public void addLike(SortableItem likeDetail) {
        boolean found = false;
        for (SortableItem item : likes) {
            if (TextUtils.equals(item.getUid(), likeDetail.getUid())) {
                item.setLikeCount(likeDetail.getLikeCount());
                notifyDataSetChanged();
                found = true;
                break;
            }
        }
        if (!found) {
            likes.add(0, likeDetail);
            notifyDataSetChanged();
        }

    }

    /**
     * Null or empty input leaves the list empty but still triggers a redraw.
     */
    public void setLikes(List<SortableItem> items) {
        likes.clear();
        if (!CollectionUtils.isEmpty(items)) {
            likes.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    public void appendLikes(List<SortableItem> items) {
        // Null or empty input is ignored, with no redraw.
        if (CollectionUtils.isEmpty(items)) return;
        likes.addAll(items);
        notifyDataSetChanged();
    }
}
