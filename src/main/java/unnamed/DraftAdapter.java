/*
 * RecyclerView adapter for the user's unsent drafts. It keeps its own copy of the draft list and
 * maps each draft's getType() and content to one of seven view types. It creates a matching holder
 * that gets this adapter as its DraftActions. Discarding a draft removes it along with its publish
 * task. Deleting one removes it and enqueues it with a type-specific helper, which for most types
 * also posts an event bus message. Both paths tell the action listener whether the list is now
 * empty.
 */
package unnamed;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter implements DraftActions {
    /**
     * Owned by the adapter; setDrafts copies into it, so later changes to the caller's list do not
     * shift the displayed positions.
     */
    private final List<FeedItem> drafts = new ArrayList<>();

    /**
     * Created lazily from the first parent's context and reused for every later holder.
     */
    private LayoutInflater mInflater;
    private final DraftListContract.DraftActionListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindDraftViewHolder((DraftViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createDraftViewHolder(viewGroup, type);
    }

    public DraftAdapter(DraftListContract.DraftActionListener listener) {
        actionListener = listener;
    }

    public void setDrafts (List<FeedItem> drafts) {
        // Clearing first means an empty argument leaves nothing shown. A full refresh follows
        // because the old and new lists are not compared.
        this.drafts.clear();
        if (!CollectionUtils.isEmpty(drafts))
            this.drafts.addAll(drafts);
        notifyDataSetChanged();
    }

    public DraftViewHolder createDraftViewHolder(ViewGroup viewGroup, int type) {
        if(mInflater == null) {
            mInflater = LayoutInflater.from(viewGroup.getContext());
        }
        // View types 0 to 6 come from getItemViewType; any other value falls back to the plain
        // text draft layout.
        if(type == 0) {
            return new DraftTextItemHolder(mInflater.inflate(R.layout.text_draft_layout, viewGroup, false), this);
        } else if(type == 1) {
            return new DraftPicItemHolder(mInflater.inflate(R.layout.pic_draft_layout, viewGroup, false), this);
        } else if(type == 2) {
            return new DraftVideoItemHolder(mInflater.inflate(R.layout.video_draft_layout, viewGroup, false), this);
        } else if(type == 3) {
            return new TextDraftViewHolder(mInflater.inflate(R.layout.forward_draft_text_layout, viewGroup, false), this);
        } else if(type == 4) {
            return new PicDraftViewHolder(mInflater.inflate(R.layout.forward_pic_draft_layout, viewGroup, false), this);
        } else if(type == 5) {
            return new VideoDraftViewHolder(mInflater.inflate(R.layout.forward_draft_video_layout, viewGroup, false), this);
        } else if(type == 6) {
            return new TextForwardDraftViewHolder(mInflater.inflate(R.layout.forward_draft_delete_layout, viewGroup, false), this);
        }
        return new DraftTextItemHolder(mInflater.inflate(R.layout.text_draft_layout, viewGroup, false), this);
    }

    public void bindDraftViewHolder(DraftViewHolder holder, int pos) {
        // Each holder receives the adapter as its DraftActions along with the draft at that
        // position.
        holder.bind(this, drafts.get(pos));
    }

    /**
     * Each draft-type branch casts to a fixed class, so a draft whose getType() does not
     * match its class throws ClassCastException. Unknown draft types get view type 0 from the base
     * adapter.
     */
    @Override
    public int getItemViewType(int position) {
        FeedItem draft = drafts.get(position);
        if (draft.getType() == 0) {
            TextDraft textDraft = (TextDraft) draft;
            return getDraftViewType(textDraft);
        } else if(draft.getType() == 1 || draft.getType() == 2){
            ForwardItem forwardItem = (ForwardItem) draft;
            return getForwardViewType(forwardItem);
        } else if(draft.getType() == 3){
            CommentItem commentDraft = (CommentItem) draft;
            return getTextForwardViewType(commentDraft);
        } else if(draft.getType() == 4){
            PicForwardDraft picForwardDraft = (PicForwardDraft) draft;
            return getPicForwardViewType(picForwardDraft);
        } else if(draft.getType() == 5) {
            VideoForwardDraft videoForwardDraft = (VideoForwardDraft) draft;
            return getVideoForwardViewType(videoForwardDraft);
        }
        return super.getItemViewType(position);
    }

    /**
     * For example, a forward that is not attached and whose media type is 4 gets view type 4 and
     * is shown with PicDraftViewHolder. An attached forward gets 6 whatever its media. Media types
     * other than 2, 3 or 4 get 3.
     */
    private int getForwardViewType(ForwardItem forwardItem) {
        if(forwardItem.isAttached()) {
            return 6;
        } else if(forwardItem.getMedia().getType() == 3) {
            return 5;
        } else if(forwardItem.getMedia().getType() == 2) {
            return 4;
        } else if(forwardItem.getMedia().getType() == 4) {
            return 4;
        }
        return 3;
    }

    /**
     * Drafts of types 3, 4 and 5 all receive view type 0, so they use the plain text draft layout.
     */
    private int getTextForwardViewType(CommentItem commentDraft) {
        return 0;
    }

    private int getPicForwardViewType(PicForwardDraft picForwardDraft) {
        return 0;
    }

    private int getVideoForwardViewType(VideoForwardDraft videoForwardDraft) {
        return 0;
    }

    /**
     * A non-empty media list wins over a video, so a draft with both is shown as a picture draft
     * (1).
     */
    private int getDraftViewType(TextDraft draft) {
        if(!CollectionUtils.isEmpty(draft.getMediaList())) {
            return 1;
        } else if(draft.getVideo() != null) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    @Override
    public void discardDraft(FeedItem draft) {
        // The index is taken before removal so the notification points at the row that disappears.
        // A draft not in the list is still passed to PublishTaskManager and still triggers the
        // empty or non-empty callback.
        int index = drafts.indexOf(draft);
        int previousSize = drafts.size();
        drafts.remove(draft);
        if (index >= 0 && index < previousSize)
            notifyItemRemoved(index);
        PublishTaskManager.getInstance().removeTask(draft);
        if (CollectionUtils.isEmpty(drafts))
            actionListener.onDraftListEmpty();
        else
            actionListener.onDraftListNotEmpty();
    }

    @Override
    public void deleteDraft(FeedItem feedItem) {
        int index = drafts.indexOf(feedItem);
        // Unlike discardDraft, a draft that is not in the list returns here with no callback and
        // no event.
        if(index == -1) return;
        drafts.remove(feedItem);
        notifyItemRemoved(index);
        if (CollectionUtils.isEmpty(drafts))
            actionListener.onDraftListEmpty();
        else
            actionListener.onDraftListNotEmpty();
        sendDraftDeletedEvent(feedItem);
    }

    private void sendDraftDeletedEvent(FeedItem feedItem) {
        // Type 0 needs an actual TextDraft and is only enqueued with VideoTaskHelper; no event bus
        // message is posted.
        if(feedItem.getType() == 0 && feedItem instanceof TextDraft) {
            TextDraft textDraft = (TextDraft) feedItem;
            new VideoTaskHelper().enqueue(textDraft);
        } else if(feedItem.getType() == 1 || feedItem.getType() == 2) {
            PostTaskHelper postTaskHelper = new PostTaskHelper();
            ForwardItem forward = (ForwardItem) feedItem;
            postTaskHelper.enqueue(forward);
            // The message is built from the forward and its media and posted with
            // FORWARD_DRAFT_DELETED. Types 3 to 5 instead post TEXT_DRAFT_DELETED with a message
            // built by their own helper.
            ForwardDraftMessage forwardDraftMessage = postTaskHelper.buildPostEntity(forward, forward.getMedia());
            Message msg = Message.obtain();
            msg.what = MessageCodes.FORWARD_DRAFT_DELETED;
            msg.obj = forwardDraftMessage;
            EventBus.getInstance().post(msg);
        } else if(feedItem.getType() == 3) {
            ContentTaskHelper contentTaskHelper = new ContentTaskHelper();
            CommentItem comment = (CommentItem) feedItem;
            contentTaskHelper.enqueue(comment);
            TextDraftMessage textDraftMessage = contentTaskHelper.buildContentEntity(comment);
            Message msg = Message.obtain();
            msg.what = MessageCodes.TEXT_DRAFT_DELETED;
            msg.obj = textDraftMessage;
            EventBus.getInstance().post(msg);
        } else if(feedItem.getType() == 4) {
            CommentTaskHelper commentTaskHelper = new CommentTaskHelper();
            PicForwardDraft linkItem = (PicForwardDraft) feedItem;
            commentTaskHelper.enqueue(linkItem);
            TextDraftMessage textDraftMessage = commentTaskHelper.buildCommentEntity(linkItem);
            Message msg = Message.obtain();
            msg.what = MessageCodes.TEXT_DRAFT_DELETED;
            msg.obj = textDraftMessage;
            EventBus.getInstance().post(msg);
        } else if(feedItem.getType() == 5) {
            MessageBuilder draftBuilder = new MessageBuilder();
            VideoForwardDraft videoForwardDraft = (VideoForwardDraft) feedItem;
            draftBuilder.enqueue(videoForwardDraft);
            TextDraftMessage textDraftMessage = draftBuilder.buildMessage(videoForwardDraft);
            Message msg = Message.obtain();
            msg.what = MessageCodes.TEXT_DRAFT_DELETED;
            msg.obj = textDraftMessage;
            EventBus.getInstance().post(msg);
        }
    }
}
