/*
 * Shows a paged list of forwarded posts, registering with FeedEventBus on construction so removals
 * announced elsewhere reach removeItemById; destroy unregisters it. setItems replaces the list,
 * while appendItems and addItem extend it. Removing a post marks every forward of that post as
 * having a deleted original and drops the post's own row; removeItem also announces the removal on
 * the bus. When an action listener is set, bound rows get click handling for links, mentions,
 * topics and the header view.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.commonui.h5.WebViewActivity;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class ForwardAdapter extends PagedRowsAdapter<ChatSession> implements FeedEventBus.Listener {

    private List<ChatSession> items = new ArrayList<>();
    private SwitchListener feedActionListener;

    public ForwardAdapter() {
        FeedEventBus.getInstance().register(this);
    }

    @Override
    protected LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int type) {
        return new ForwardViewHolder(mInflater.inflate(R.layout.feed_detail_forward_item, parent, false));
    }

    @Override
    protected LoadMoreViewHolder2 createFooterHolder(ViewGroup viewGroup, int type) {
        return new LoadMoreViewHolder(mInflater.inflate(R.layout.feed_load_more_layout, viewGroup, false));
    }

    @Override
    protected void bindItem(LoadMoreViewHolder2 holder, int position) {
        // The rich-text callback and the header click are installed only when a listener is
        // already set at bind time, so setFeedActionListener should be called before rows are
        // bound.
        holder.bind(this, getItem(position));
        if (holder instanceof ForwardViewHolder && feedActionListener != null) {
            final ForwardViewHolder forwardHolder = (ForwardViewHolder) holder;
            forwardHolder.richTextView.getRichProcessor().setCallback(new RichTextClickHandler(forwardHolder.richTextView.getContext(), getItem(position)) {
                @Override
                public void onMediaClick(MediaItem item) {
                    if (item.isLink()) { // 链接
                        // A link opens its target when one is given, otherwise its displayed text.
                        String url = TextUtils.isEmpty(item.target) ? item.display : item.target;
                        WebViewActivity.open(forwardHolder.richTextView.getContext(), url);
                    } else if (item.isMention()) { // 用户
                        // With a listener, a mention first switches the action panel to COMMENT,
                        // opens the profile through openProfile and returns; without one it falls
                        // back to openUserProfile.
                        if (feedActionListener != null) {
                            feedActionListener.onSwitch(FeedActionType.COMMENT, false);
                            FollowActions.openProfile(true, true, item.id);
                            return;
                        }
                        FollowActions.openUserProfile(true, item.id);
                    } else if (item.isTopic()) {
                        Bundle bundle = new Bundle();
                        TopicInfo.TopicItem topic = new TopicInfo.TopicItem();
                        // The topic name falls back to the displayed text when the title is empty;
                        // the browse flag is set only together with the panel switch.
                        topic.name = TextUtils.isEmpty(item.title) ? item.display : item.title;
                        topic.id = item.id;
                        bundle.putSerializable("key_topic", topic);
                        if (feedActionListener != null) {
                            feedActionListener.onSwitch(FeedActionType.COMMENT, false);
                            bundle.putBoolean("isBrowse", true);
                        }
                        EventBus.getDefault().post(new BusEvent(EventIds.OPEN_TOPIC, bundle));
                    }
                }
            });
            forwardHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedActionListener != null) {
                        feedActionListener.onSwitch(FeedActionType.COMMENT, false);
                        FollowActions.openProfile(true, true, items.get(position).getUid());
                        return;
                    }
                    FollowActions.openUserProfile(true, items.get(position).getUid());
                }
            });
        }
    }

    public void setFeedActionListener(SwitchListener listener) {
        this.feedActionListener = listener;
    }

    @Override
    protected int getRealItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    @Override
    public int getRowCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected ChatSession getItem(int position) {
        return items.get(position);
    }

    public void addItem(ChatSession item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<ChatSession> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ChatSession> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(ChatSession item) {
        removeItemById(item.getFeedId());
        // After the local removal, the removal is announced on the bus for its other listeners.
        FeedEventBus.getInstance().notifyRemoved(item);
    }


    private void removeItemById(String id) {
        int count = items.size();
        ChatSession model;
        // Forwards of the removed post are marked as having a deleted original
        for (int i = 0; i < count; i++) {
            model = items.get(i);
            if (!(model instanceof ForwardDraftMessage)) {
                continue;
            }
            ForwardDraftMessage session = (ForwardDraftMessage) model;
            if (!session.isRootDeleted() && session.getContent() != null && TextUtils.equals(session.getContent().getFeedId(), id)) {
                session.setRootDeleted(true);
                notifyItemChanged(toAdapterPosition(i));
            }
        }

        // Only the first row with the id is removed, and both positions are taken before the
        // removal; e.g. with five rows and a match at index 2, first is toAdapterPosition(2) and
        // last is toAdapterPosition(4).
        for (int i = 0; i < count; i++) {
            model = items.get(i);
            if (TextUtils.equals(model.getFeedId(), id)) {
                int first = toAdapterPosition(i);
                int last = toAdapterPosition(items.size() - 1);
                items.remove(model);
                notifyItemRemoved(first);
                notifyItemRangeChanged(first, last);
                return;
            }
        }
    }

    public void destroy() {
        FeedEventBus.getInstance().unregister(this);
    }

    /**
     * Removals arriving from the bus update this list only and are not announced again.
     */
    @Override
    public void onItemRemoved(String feedId) {
        removeItemById(feedId);
    }
}
