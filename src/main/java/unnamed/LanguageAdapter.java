/*
 * Shows the sign-up languages as icon rows and keeps at most one of them selected. The selection
 * lives in the LanguageItem objects themselves. A tap rewrites every item's flag, redraws the list
 * and tells the listener whether any language is now picked.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of the first sign-up step; one available language at a time is picked, and the
 * listener hears whether one is.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public interface LanguageListener {
        void onSelectionChanged(Boolean rules);

        void onLoading();
    }

    /**
     * Starts empty so the adapter can count and bind before setLanguages. setLanguages keeps the
     * caller's list itself, so the flags that taps write land in the caller's items.
     */
    private List<LanguageItem> languages = new ArrayList<>();
    private LanguageListener listener;

    public void setLanguages(List<LanguageItem> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    public List<LanguageItem> getLanguages() {
        return languages;
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    /** -1 while none is picked. */
    public int getSelectedPosition() {
        // Returns the first selected index. Taps leave at most one selected, but a list passed in
        // with several preselected reports the lowest of them.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regist_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LanguageHolder holder, int position) {
        LanguageItem item = languages.get(position);
        holder.iconView.setImageResource(item.getIcon());
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setEnabled(item.isAvailable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, because the row may since
                // have been rebound to another index.
                int picked = holder.getAdapterPosition();
                // A language whose texts the app lacks can't be picked yet.
                if (!languages.get(picked).isAvailable()) {
                    return;
                }
                for (int i = 0; i < languages.size(); i++) {
                    // Selects the tapped row unless it was already selected, and clears every
                    // other row. With row 1 selected, a tap on row 2 leaves only 2 selected, and a
                    // second tap on 2 leaves none.
                    languages.get(i).setSelected(i == picked && !languages.get(i).isSelected());
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // true when a language is now picked; false after a tap that cleared the only
                    // one.
                    listener.onSelectionChanged(getSelectedPosition() != -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;

        LanguageHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_regist_language);
        }
    }
}
