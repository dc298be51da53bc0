/*
 * List of recommended users grouped by tag, where users can be selected one by one or a whole tag
 * at a time. setData loads the groups, pre-checks users in some cases and wraps the list with a
 * leading and a trailing placeholder row; each group row then gets its own horizontal
 * RecommendUserAdapter. Checked state lives on the user objects, so per-user toggles, the header
 * select-all icon, getSelectedNames and getSelectedIds all read and write the same flags.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendTagAdapter extends BaseListAdapter {

    /**
     * Tag id of every RecommendGroup passed to setData, including groups without users that are
     * left out of items.
     */
    private List<Integer> tagIds = new ArrayList<>();

    /**
     * Rows in display order: a leading placeholder, the groups that have users, then a trailing
     * placeholder.
     */
    private List items = new ArrayList();

    @Override
    protected void onBindContentHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RecommendTagAdapter() {
        super.setOnLoadMoreListener(null);
    }

    public void setData(List<?> data) {
        items.clear();
        tagIds.clear();

        UserSession currUser = AccountManager.getInstance().getCurrentUser();

        if (!CollectionUtils.isEmpty(data)) {
            for (Object obj : data) {
                if (obj instanceof RecommendGroup) {
                    RecommendGroup group = (RecommendGroup) obj;
                    if (group.getUsers() != null) {
                        // All users of a group start checked when its tag status is 1 or the
                        // current account is missing or has no interests; otherwise they keep the
                        // checked state they arrived with.
                        if (group.getTagInfo().getStatus() == 1 || currUser == null || currUser.getInterests() == null || currUser.getInterests().size() == 0) {
                            for (RecommendUser2 user : group.getUsers()) {
                                user.setChecked(true);
                            }
                        }
                        items.add(group);
                    }
                    tagIds.add(group.getTagInfo().getTagId());
                }
            }
        }

        // placeholder rows around the tag groups
        items.add(0, new IndexHolder(IndexHolder.lastIndex));
        items.add(new IndexHolder(IndexHolder.initialPage));

        notifyDataSetChanged();

        ContentStats.INSTANCE.reportAllKeys();
    }

    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_home_recommend_layout, parent, false);
            return new TagViewHolder(view);
        } else if (viewType == 2) {

            View view = mInflater.inflate(R.layout.item_empty_info_layout, parent, false);
            return new IntroViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_empty, null);
            return new EmptyViewHolder(view);
        }
    }

    protected void bindItem(final BaseViewHolder holder, int position) {
        // Type 0 binds a group row, type 2 sets the intro title, and type 1 placeholders are left
        // as inflated.
        int type = getItemType(position);
        if (type == 0) {
            final RecommendGroup item = (RecommendGroup) items.get(position);
            final TagViewHolder tHolder = (TagViewHolder) holder;
            tHolder.titleView.setText(item.getTagInfo().getTag());
            // A new sub-adapter and layout manager are attached on every bind, so the listeners
            // below always close over the group currently bound to this holder.
            final RecommendUserAdapter subAdapter = new RecommendUserAdapter(tHolder.userList.getContext());
            setCheckedIcon(tHolder.selectView, isAllChecked(item.getUsers()));
            tHolder.userList.setAdapter(subAdapter);
            tHolder.userList.setLayoutManager(new LinearLayoutManager(tHolder.userList.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            subAdapter.setUsers(item.getUsers());
            subAdapter.setSelectListener(new RecommendUserAdapter.OnUserSelectListener() {
                @Override
                public void onUserToggled(int index) {

                    // The sub-adapter only reports the index; the state change and both redraws
                    // happen here.
                    item.getUsers().get(index).setChecked(!item.getUsers().get(index).isChecked());
                    subAdapter.notifyItemChanged(index);
                    setCheckedIcon(tHolder.selectView, isAllChecked(item.getUsers()));
                }
            });
            tHolder.selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Select-all acts as a toggle: a fully checked group is cleared, and anything
                    // else, even with one user unchecked, becomes fully checked. setAllChecked
                    // also refreshes this outer adapter, which rebinds the row.
                    boolean allChecked = isAllChecked(item.getUsers());
                    setAllChecked(!allChecked, item.getUsers());
                    subAdapter.notifyDataSetChanged();
                    setCheckedIcon((ImageView) v, !allChecked);
                }
            });

            // The row second from the end hides its divider and every other group shows it; both
            // cases are set because holders are reused.
            if (position == getItemCount() - 2) {
                tHolder.dividerView.setVisibility(View.GONE);
            } else {
                tHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            IntroViewHolder iHolder = (IntroViewHolder) holder;
            iHolder.titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_no_follow_title"));
        }
    }

    private void setCheckedIcon(ImageView icon, boolean checked) {
        icon.setImageResource(checked ? R.drawable.regist_recommond_checked : R.drawable.regist_recommond_check);
    }

    @Override
    protected int getItemType(int position) {
        int type;
        // A placeholder whose index is 0 becomes type 2, the intro row; any other index becomes
        // type 1, which createItemHolder maps to the empty layout.
        if (items.get(position) instanceof IndexHolder) {
            type = ((IndexHolder) items.get(position)).getIndex() == 0 ? 2 : 1;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Collects the user id of every checked user, group by group in list order.
     */
    public ArrayList<String> getSelectedNames() {
        ArrayList<String> names = new ArrayList<>();

        for (Object obj : items) {
            if (obj instanceof RecommendGroup) {
                RecommendGroup group = (RecommendGroup) obj;
                if (group.getUsers() != null) {
                    for (RecommendUser2 user : group.getUsers()) {
                        if (user.isChecked()) {
                            names.add(user.getUserId());
                        }
                    }
                }
            }
        }
        return names;
    }


    /**
     * A tag id, as a string, is added only when its group is fully checked; e.g. group 7 with all
     * three users checked adds 7, with two of three it adds nothing.
     */
    public List<String> getSelectedIds() {
        List ids = new ArrayList();

        for (Object obj : items) {
            if (obj instanceof RecommendGroup) {
                RecommendGroup group = (RecommendGroup) obj;
                if (isAllChecked(group.getUsers())) {
                    ids.add(group.getTagInfo().getTagId() + "");
                }
            }
        }

        return ids;
    }

    private void setAllChecked(boolean checked, List<RecommendUser2> users) {
        for (RecommendUser2 user : users) {
            user.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Null counts as not all checked, while an empty list counts as all checked because no user
     * fails the test.
     */
    private boolean isAllChecked(List<RecommendUser2> users) {
        if (users == null) {
            return false;
        }
        boolean result = true;
        for (RecommendUser2 user : users) {
            if (user.isChecked()) {
                continue;
            }
            result = false;
        }
        return result;
    }

    class TagViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView selectView;
        public RecyclerView userList;
        public View dividerView;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tag_title);
            selectView = itemView.findViewById(R.id.iv_select);
            userList = itemView.findViewById(R.id.rv_user_list);
            dividerView = itemView.findViewById(R.id.divider1);
        }
    }

    class IntroViewHolder extends BaseViewHolder {
        public TextView titleView;

        public IntroViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_intro_title);
        }
    }
}
