/*
 * Builds the rows of a chat RecyclerView from a list of MESSAGE objects and shows them.
 * updateMessages turns the messages into ChatListItem rows with buildItems, then adds time-section
 * rows with insertTimeSections. It diffs the result against the current items list and then swaps
 * the new rows in. getRealItemViewType maps each row's item type, plus whether the current user
 * sent it, to a view type, and createChatViewHolder maps that view type to a holder and a layout,
 * so the two switches must stay in step. Card holders get the card listener when they are created,
 * while text holders get their click handlers again on every bind.
 */
package unnamed;

import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends LoadMoreFooterAdapter {
    /**
     * Backing list for every row. It is cleared and refilled in place rather than replaced, so the
     * same list object serves the diff callback, binding and the count.
     */
    public final List<ChatListItem> items = new ArrayList<>();
    private final SESSION session;
    /**
     * Read once, when the adapter is built. getRealItemViewType compares each row's sender with it
     * to choose between the mine and other layouts.
     */
    private final String selfUserId = AccountManager.getInstance().getCurrentUser().getUid();
    /**
     * Handed to card holders at the moment they are created, so setCardListener has to run before
     * those holders exist for them to get it.
     */
    private CardViewHolder.CardClickListener cardListener;
    /**
     * Read when a text row is clicked or long-clicked, not at bind time, so it must be set before
     * the user taps a text row.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemListener;

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return createLoadMoreViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item holder that createChatViewHolder returns is a LoadMoreViewHolder2, so this
        // cast holds for item rows.
        bindItemViewHolder((LoadMoreViewHolder2) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    @Override
    public Object getRealItem(int position) {
        // Returns the ChatListItem at that index of items, through getItem.
        return getItem(position);
    }

    public ChatAdapter(SESSION session) {
        this.session = session;
    }

    /**
     * Treats messages as the whole list to show: the diff removes any current row whose mid is not
     * among the new rows. An empty list returns at once and leaves the current rows as they are.
     */
    public void updateMessages(List<MESSAGE> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        final List<ChatListItem> newItems = buildItems(messages);
        // Despite its name, oldItems already holds the new rows with their time sections added;
        // freshItems is a copy of it that becomes the new contents.
        final List<ChatListItem> oldItems = insertTimeSections(newItems);
        final List<ChatListItem> freshItems = new ArrayList<>(oldItems);

        DiffUtil.Callback callback = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return freshItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows are matched by message mid. A time-section row reuses the MESSAGE of the
                // row after it, so a section and that message row share a mid.
                return items.get(oldItemPosition).getMessage().getMid().equals(freshItems.get(newItemPosition).getMessage().getMid());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity check. freshItems are all newly built, so every matched row is reported
                // as changed and bound again.
                return items.get(oldItemPosition) == freshItems.get(newItemPosition);
            }
        };

        // The callback reads items as the old list, so items must still hold the previous rows
        // while calculateDiff runs. They are replaced only after the updates have been dispatched.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        items.clear();
        items.addAll(freshItems);
    }

    /**
     * Walks from the last message to the first and inserts at index 0, so the order stays the
     * same. A sender's head therefore comes from their latest message and is copied onto earlier
     * ones. For example, A(h1), A(h2) both end up with h2. The MESSAGE objects are changed in
     * place.
     */
    private List<ChatListItem> buildItems(List<MESSAGE> messages) {
        List<ChatListItem> items = new ArrayList<>();
        Map<String, String> heads = new HashMap<>();

        for (int i = messages.size() - 1; i >= 0; i--) {
            MESSAGE message = messages.get(i);
            ChatListItem item = new ChatListItem(message, 0);
            items.add(0, item);
            // Type 7 messages are cards: their text is parsed into CardContent, whose type picks
            // the row type. Empty text gives row type 0.
            if (message.getType() == 7) {
                String existHead = heads.get(message.getSenderUid());
                if (existHead == null) {
                    heads.put(message.getSenderUid(), message.getSenderHead());
                } else {
                    message.setSenderHead(existHead);
                }

                if (!TextUtils.isEmpty(message.getText())) {
                    CardContent content = ChatManager.instance.parseCard(message.getText());
                    item.setContent(content);
                    // Content type 1 becomes row type 7 only for sub types 1 to 4, content types 2
                    // to 5 map to rows 8 to 11, and anything else to 0. For example, content type
                    // 3 gives row 9, which is later shown through view type 15 or 20.
                    switch (content.getType()) {
                        case 1:
                            if (content.getSubType() == 2 || content.getSubType() == 1 || content.getSubType() == 4 || content.getSubType() == 3) {
                                item.setType(7);
                            } else {
                                item.setType(0);
                            }
                            break;
                        case 2:
                            item.setType(8);
                            break;
                        case 3:
                            item.setType(9);
                            break;
                        case 4:
                            item.setType(10);
                            break;
                        case 5:
                            item.setType(11);
                            break;
                        default:
                            item.setType(0);
                            break;
                    }
                } else {
                    item.setType(0);
                }
            } else if (message.getType() == 1 || message.getType() == 2 || message.getType() == 3 || message.getType() == 4) {
                String existHead = heads.get(message.getSenderUid());
                if (existHead == null) {
                    heads.put(message.getSenderUid(), message.getSenderHead());
                } else {
                    message.setSenderHead(existHead);
                }
                item.setType(message.getType());
            } else if (message.getType() == 5 || message.getType() == 6) {
                item.setType(message.getType());
            }
        }
        return items;
    }

    // Adds a time section before the first item and wherever two neighbours are more than 15 minutes apart
    private List<ChatListItem> insertTimeSections(List<ChatListItem> newItems) {
        if (CollectionUtils.isEmpty(newItems)) {
            // An empty list is returned as it is, with no section added.
            return newItems;
        }

        // Section rows are new ChatListItem objects of type 5 that carry the message of the row
        // that follows them.
        List<ChatListItem> items = new ArrayList<>();
        ChatListItem lastItem = null;
        for (int i = 0; i < newItems.size(); i++) {
            ChatListItem newItem = newItems.get(i);
            // The first row always gets a section in front of it.
            if (lastItem == null) {
                items.add(new ChatListItem(newItem.getMessage(), 5));
            } else {
                long lastTime = lastItem.getMessage().getTime();
                long newTime = newItem.getMessage().getTime();
                long gap = newTime - lastTime;
                // Math.abs makes the check work whichever way the times are ordered. The limit is
                // 900000 ms: rows at 0 and 900000 get no section between them, while rows at 0 and
                // 900001 do.
                if (Math.abs(gap) > 15 * 60 * 1000) {
                    items.add(new ChatListItem(newItem.getMessage(), 5));
                }
            }
            items.add(newItem);
            // lastItem is only ever a message row, never a section, so each gap is measured
            // between two neighbouring messages.
            lastItem = newItem;
        }

        return items;
    }

    @Override
    protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(mInflater.inflate(R.layout.im_chat_load_more_layout, parent, false));
    }

    /**
     * viewType comes from getRealItemViewType. View type 10 has no case of its own and falls to
     * default, the other-sender unknown layout; view type 5 is its own-sender counterpart.
     */
    protected LoadMoreViewHolder2 createChatViewHolder(ViewGroup parent, int viewType) {
        LoadMoreViewHolder2 holder;
        switch (viewType) {
            case 1:
                holder = new TextMessageViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_text_item, parent, false));
                break;
            case 2:
                holder = new PictureMessageViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_pic_item, parent, false));
                break;
            case 3:
                holder = new PlainMessageViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_audio_item, parent, false));
                break;
            case 4:
                holder = new VoiceMessageViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_video_item, parent, false));
                break;
            case 5:
                holder = new ImageMessageViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_unknow_item, parent, false));
                break;
            case 6:
                holder = new TextMessageViewHolder(session, mInflater.inflate(R.layout.im_other_chat_text_item, parent, false));
                break;
            case 7:
                holder = new PictureMessageViewHolder(session, mInflater.inflate(R.layout.im_other_chat_pic_item, parent, false));
                break;
            case 8:
                holder = new PlainMessageViewHolder(session, mInflater.inflate(R.layout.im_other_chat_audio_item, parent, false));
                break;
            case 9:
                holder = new VoiceMessageViewHolder(session, mInflater.inflate(R.layout.im_other_chat_video_item, parent, false));
                break;
            case 11:
                holder = new TimeSectionViewHolder(mInflater.inflate(R.layout.im_time_section_item, parent, false));
                break;
            case 12:
                holder = new SystemMessageViewHolder(mInflater.inflate(R.layout.im_chat_system_item, parent, false));
                break;
            case 13:
                holder = new MaskedCardViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_common_card_item, parent, false), cardListener);
                break;
            case 14:
                holder = new TopicCardViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_card_topic_item, parent, false), cardListener);
                break;
            case 15:
                holder = new TitleCardViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_card_profile_item, parent, false), cardListener);
                break;
            case 16:
                holder = new CardTitleViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_common_card_item, parent, false), cardListener);
                break;
            case 17:
                holder = new LinkCardViewHolder(session, mInflater.inflate(R.layout.im_mine_chat_card_link_item, parent, false), cardListener);
                break;
            case 18:
                holder = new MaskedCardViewHolder(session, mInflater.inflate(R.layout.im_other_chat_common_card_item, parent, false), cardListener);
                break;
            case 19:
                holder = new TopicCardViewHolder(session, mInflater.inflate(R.layout.im_other_chat_card_topic_item, parent, false), cardListener);
                break;
            case 20:
                holder = new TitleCardViewHolder(session, mInflater.inflate(R.layout.im_other_chat_card_profile_item, parent, false), cardListener);
                break;
            case 21:
                holder = new CardTitleViewHolder(session, mInflater.inflate(R.layout.im_other_chat_common_card_item, parent, false), cardListener);
                break;
            case 22:
                holder = new LinkCardViewHolder(session, mInflater.inflate(R.layout.im_other_chat_card_link_item, parent, false), cardListener);
                break;
            default:
                holder = new ImageMessageViewHolder(session, mInflater.inflate(R.layout.im_other_chat_unknow_item, parent, false));
                break;
        }
        return holder;
    }

    protected void bindItemViewHolder(final LoadMoreViewHolder2 holder, final int position) {
        // The row is bound before the listeners are attached. Only text holders get click handling
        // here; card clicks go through cardListener instead.
        holder.bind(this, items.get(position));
        if (holder instanceof TextMessageViewHolder) {
            final TextMessageViewHolder textHolder = (TextMessageViewHolder) holder;
            // The listeners are set again on every bind because holders are reused. The position
            // is captured now, and items.get(position) runs at click time.
            textHolder.richTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(holder, items.get(position));
                }
            });
            textHolder.richTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long click reports the same onItemClick as a plain click and returns true,
                    // so the event is consumed.
                    itemListener.onItemClick(holder, items.get(position));
                    return true;
                }
            });
        }
    }

    // Own messages map to the "mine" view types, others to the "other" ones
    @Override
    protected int getRealItemViewType(int position) {
        // Example: a row of type 8 from another user gives view type 19, which
        // createChatViewHolder builds as a TopicCardViewHolder with the other-sender topic layout.
        int type = items.get(position).getType();
        // TextUtils.equals is null-safe, so a row with a null sender counts as not sent by the
        // current user.
        boolean fromMe = TextUtils.equals(selfUserId, items.get(position).getMessage().getSenderUid());
        switch (type) {
            case 1:
                if (fromMe) {
                    return 1;
                } else {
                    return 6;
                }
            case 2:
                if (fromMe) {
                    return 2;
                } else {
                    return 7;
                }
            case 3:
                if (fromMe) {
                    return 3;
                } else {
                    return 8;
                }
            case 4:
                if (fromMe) {
                    return 4;
                } else {
                    return 9;
                }
            // Types 5 and 6 look the same for both sides. Type 5 uses the time-section holder
            // whether the row came from insertTimeSections or from a message of type 5.
            case 5:
                return 11;
            case 6:
                return 12;
            case 7:
                if (fromMe) {
                    return 13;
                } else {
                    return 18;
                }
            case 8:
                if (fromMe) {
                    return 14;
                } else {
                    return 19;
                }
            case 9:
                if (fromMe) {
                    return 15;
                } else {
                    return 20;
                }
            case 10:
                if (fromMe) {
                    return 16;
                } else {
                    return 21;
                }
            case 11:
                if (fromMe) {
                    return 17;
                } else {
                    return 22;
                }
            default:
                if (fromMe) {
                    return 5;
                } else {
                    return 10;
                }
        }
    }

    @Override
    public int getRealItemCount() {
        // Size of items, the number of rows this adapter supplies to its base class.
        return items.size();
    }

    public ChatListItem getItem(int position) {
        return items.get(position);
    }

    public void setItemListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setCardListener(CardViewHolder.CardClickListener listener) {
        this.cardListener = listener;
    }
}
