/*
 * Drives the search list in two modes. In history mode, setData or refresh shows the stored
 * history with a title header and a footer section. The footer holds trending topics and a history
 * link, and its clear option follows showLoadMore. In result mode, searchKeyword replaces the rows
 * with results, drops the header and footer, and passes the keyword to each row. allItems keeps
 * the full history so refresh can return from result mode, while items holds what the list shows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter {
    private final SearchItemListener callback;
    private SearchHistoryListener listener;
    /**
     * Null in history mode. Only searchKeyword sets it, and it is handed to every row before
     * binding.
     */
    private String keyword = null;
    private final List<SearchItem> items = new ArrayList<>();
    private final List<SearchItem> allItems = new ArrayList<>();
    private boolean showLoadMore = true;
    /**
     * One footer section is reused for the adapter's whole life, so topics set earlier survive
     * later setData and refresh calls.
     */
    private SearchHistorySection historySection = new SearchHistorySection();

    public SearchHistoryAdapter(SearchItemListener callback) {
        this.callback = callback;
    }

    public void setData(List<SearchItem> data, boolean showLoad) {
        showLoadMore = showLoad;
        allItems.clear();
        if (!CollectionUtils.isEmpty(data)) {
            allItems.addAll(data);
        }
        keyword = null;
        items.clear();
        if (!CollectionUtils.isEmpty(allItems)) {
            items.addAll(allItems);
        }

        // A header exists only while there is history, and it is added once. With no history the
        // header is removed, but the footer section is still set with clear hidden, so topics can
        // still show.
        if (!CollectionUtils.isEmpty(items)) {
            if (!hasHeader()) {
                setHeaderItem(new HeaderItem());
            }

            if (showLoadMore) {
                updateHistorySection(true);
            } else {
                updateHistorySection(false);
            }
        } else {
            setHeaderItem(null);
            updateHistorySection(false);
        }

        notifyDataSetChanged();

    }

    public void setTopics(List<TopicInfo.TopicItem> topics) {
        historySection.setTopics(topics);
        setFooterItem(historySection);
        refreshFooter();
        // The shared section is put back as the footer, which also restores it if a keyword search
        // removed it. Only the footer position is then notified.
        notifyItemChanged(getFooterPosition());
    }

    /**
     * Leaves result mode by showing allItems again and rebuilding the header and footer the same
     * way setData does. showLoadMore is kept as it was.
     */
    public void refresh() {
        keyword = null;
        items.clear();
        if (!CollectionUtils.isEmpty(allItems)) {
            items.addAll(allItems);
        }

        if (!CollectionUtils.isEmpty(items)) {
            if (!hasHeader()) {
                setHeaderItem(new HeaderItem());
            }

            if (showLoadMore) {
                updateHistorySection(true);
            } else {
                updateHistorySection(false);
            }
        } else {
            setHeaderItem(null);
            updateHistorySection(false);
        }

        notifyDataSetChanged();
    }

    public void searchKeyword(String keyword, List<SearchItem> result) {
        // An empty keyword is ignored and the list stays as it was. refresh is the way back to
        // history.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        this.keyword = keyword;
        items.clear();
        if (!CollectionUtils.isEmpty(result)) {
            items.addAll(result);
        }
        setHeaderItem(null);
        setFooterItem(null);
        notifyDataSetChanged();
    }

    public boolean isShowLoadMore() {
        return showLoadMore;
    }

    private void updateHistorySection(boolean show) {
        historySection.setClearVisible(show);
        setFooterItem(historySection);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent,viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterHolder(parent,viewType);
    }

    protected SearchHighlightHolder createFooterHolder(ViewGroup parent, int viewType) {
        // The listener is read when the footer holder is created, so setListener must be called
        // before that to reach it.
        return new SearchTopicHolder(mInflater.inflate(R.layout.search_all_history_layout,parent,false),listener);
    }

    protected SearchHighlightHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryTitleHolder(mInflater.inflate(R.layout.search_history_title_layout,parent,false),callback);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((SearchHighlightHolder) holder,position);
    }

    protected void bindHeaderHolder(SearchHighlightHolder holder, int position) {
        holder.bind(this,getHeaderItem());
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFooterHolder((SearchHighlightHolder)holder, position);
    }

    protected void bindFooterHolder(SearchHighlightHolder holder, int position) {
        holder.bind(this, getFooterItem());

        // The history divider is hidden when there are no rows and shown otherwise.
        if (holder instanceof SearchTopicHolder) {
            if (CollectionUtils.isEmpty(items)) {
                ((SearchTopicHolder)holder).hideHistoryDivider();
            } else {
                ((SearchTopicHolder)holder).showHistoryDivider();
            }
        }
    }

    @Override
    protected Object getRealItem(int pos) {
        return getItem(pos);
    }

    protected SearchHighlightHolder createItemHolder(ViewGroup parent, int viewType) {
        // View types come from getRealItemViewType: 1 is a history entry, 2 a user result and 3 a
        // suggestion. Any other type gets no holder.
        if (viewType == 1) {
            return new SearchHistoryHolder(mInflater.inflate(R.layout.search_his_item,parent,false), callback);
        } else if (viewType == 2) {
            return new SearchUserResultHolder(mInflater.inflate(R.layout.search_user_item_layout,parent,false));
        } else if ( viewType == 3) {
            return new SearchSugHolder(mInflater.inflate(R.layout.search_sug_item_layout,parent,false), callback);
        } else {
            return null;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((SearchHighlightHolder)holder,position);
    }

    protected void bindItemHolder(SearchHighlightHolder holder, int position) {
        // The keyword is set before bind so the row can use it while binding. In history mode it
        // is null.
        holder.setKeyword(keyword);
        holder.bind(this, items.get(position));

        // With a footer present, setDividerMargin receives true only for the last row, at position
        // items.size() - 1.
        if (holder instanceof SearchHistoryHolder && hasFooter()) {
            ((SearchHistoryHolder)holder).setDividerMargin(position == items.size() - 1);
        }
    }

    @Override
    protected int getRealItemViewType(int pos) {
        // Type 0 maps to history rows (1). Type 1 splits by subtype: subtype 1 maps to user
        // results (2) and subtype 0 to suggestions (3). Anything else, for example type 1 with
        // subtype 2, yields 0, for which createItemHolder returns no holder.
        SearchItem selector = items.get(pos);
        if (selector.getType() == 0) {
            return 1;
        } else if (selector.getType() == 1) {
            if (selector.getSubType() == 1) {
                return 2;
            } else if (selector.getSubType() == 0) {
                return 3;
            }
        }

        return 0;
    }

    @Override
    public int getRealItemCount() {
        return items.size();
    }

    protected SearchItem getItem(int pos) {
        return items.get(pos);
    }

    public void delete(String query) {
        // Only the first row whose data equals the query is removed. Its index is converted with
        // toAdapterPosition before removal. Each item checked is cast to String. allItems is
        // untouched, so a later refresh shows the entry again.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(query,(String) items.get(i).getData())) {
                int pos = toAdapterPosition(i);
                items.remove(i);
                notifyItemRemoved(pos);
                break;
            }
        }
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public interface SearchHistoryListener {
        void onTopicClick(TopicInfo.TopicItem topic);

        void onAllHistoryClick();

        void onMoreTopicsClick();
    }



}
