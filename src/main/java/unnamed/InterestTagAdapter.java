/*
 * RecyclerView adapter for choosing interest tags, where each tag is a tappable label whose
 * selection flag lives on the tag object itself. setTags replaces the list with the given tags
 * plus one trailing placeholder, and the view type worked out per entry decides both which layout
 * is inflated and whether anything is bound. Tapping a label flips its selection, restyles it and
 * informs the optional listener, and getSelectedInterests later walks the list, including nested
 * child tags, to build the chosen items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class InterestTagAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose entries are told apart by class in getItemViewType.
     */
    private ArrayList tagList = new ArrayList();
    private OnTagClickListener listener;
    private Context context;

    public interface OnTagClickListener {
        void onTagClicked();
    }

    public InterestTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((BaseViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public void setTags(ArrayList addList) {
        // Empty input returns early, leaving the previous tags in place.
        if (CollectionUtils.isEmpty(addList)) {
            return;
        }
        tagList.clear();

        for (int i = 0; i < addList.size(); i++) {
            InterestTag tag = (InterestTag) addList.get(i);
            tagList.add(tag);
        }
        // The trailing IndexHolder matches neither class in getItemViewType, so it gets type -1
        // and is drawn with the empty layout; e.g. 5 tags give 6 rows.
        tagList.add(new IndexHolder());
        notifyDataSetChanged();
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a tag label, 1 a group flow, and anything else, including -1, the empty item
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_interest_layout, null);
            return new InterestTagHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_flow, null);
            return new InterestFlowHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_empty, null);
            return new EmptyViewHolder(view);
        }
    }

    public void bindItem(@NonNull final BaseViewHolder vHolder, int i) {
        int viewType = getItemViewType(i);
        // Only tag rows are bound; group and placeholder rows show their inflated layout
        // unchanged.
        if (viewType == 0) {
            final InterestTag interestTag = (InterestTag) tagList.get(i);
            InterestTagHolder holder = (InterestTagHolder) vHolder;
            holder.nameView.setText(interestTag.getName());
            styleTag(interestTag, holder.nameView);
            // The tag is stored on the view so the click handler acts on whichever tag is
            // currently bound to this recycled view.
            holder.nameView.setTag(interestTag);

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InterestTag tag = (InterestTag) v.getTag();
                    tag.setSelected(!tag.isSelected());
                    styleTag(tag, (TextView) v);

                    if (listener != null) {
                        listener.onTagClicked();
                    }
                }
            });
        }
    }

    private void styleTag(InterestTag tag, TextView view) {
        // Both branches set colour, background and typeface, so a recycled view never keeps the
        // previous tag's look.
        if (tag.isSelected()) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
            view.setBackgroundResource(R.drawable.common_interest_checked);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setTextColor(ContextCompat.getColor(view.getContext(), com.quadetec.im.R.color.main_orange_dark));
            view.setBackgroundResource(R.drawable.common_interest_uncheck);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (tagList.get(position) instanceof InterestTag) {
            return 0;
        } else if (tagList.get(position) instanceof InterestGroup) {
            return 1;
        }
        return -1;
    }

    public List<InterestSelection.SelectedInterest> getSelectedInterests() {
        if (tagList == null) {
            return new ArrayList<>();
        }

        return collectSelected(tagList);
    }

    /**
     * Depth-first: a selected tag is added before the selected tags among its children, children
     * are searched whether or not the parent is selected, and non-tag entries are skipped. E.g. an
     * unselected parent A with a selected child B yields just B.
     */
    public List<InterestSelection.SelectedInterest> collectSelected(ArrayList beans) {
        List<InterestSelection.SelectedInterest> selected = new ArrayList<>();
        for (Object o : beans) {
            if (o instanceof InterestTag) {
                InterestTag bean = (InterestTag) o;
                if (bean.isSelected()) {
                    InterestSelection.SelectedInterest item = new InterestSelection.SelectedInterest();
                    item.setName(bean.getName());
                    item.setId(bean.getId());
                    item.setType(bean.getType());
                    selected.add(item);
                }
                if (bean.getChildTags() != null && bean.getChildTags().size() > 0) {
                    selected.addAll(collectSelected(bean.getChildTags()));
                }
            }
        }
        return selected;
    }
}
