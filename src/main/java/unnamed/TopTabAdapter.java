/*
 * Holds the tab list and the selected index: setData replaces the list, setSelected moves the
 * highlight, and a click both moves the highlight and calls the listener. Each row is a plain
 * TextView whose selected state mirrors the index, so its styling follows that state.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of interest tabs above the discovery feeds; one is selected at a time.
 */
public class TopTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TopTabListener {
        void onTabClick(int select);
    }

    private final List<InterestSelection.SelectedInterest> items = new ArrayList<>();
    private TopTabListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until another is chosen. It is never checked
     * against the list's size.
     */
    private int selected;

    public void setListener(TopTabListener listener) {
        this.listener = listener;
    }

    public void setData(List<InterestSelection.SelectedInterest> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row, because both the old and the new selected rows must change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 12, 24, 12);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items.get(position).getName());
        view.setSelected(position == selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, which may be
                // stale after the list has changed.
                int position = holder.getAdapterPosition();
                setSelected(position);
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
