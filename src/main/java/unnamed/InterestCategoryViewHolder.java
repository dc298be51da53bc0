/*
 * Finds the name view once in the constructor, so each bind on a recycled row only writes the
 * interest's name into it; the adapter argument is not read.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * One interest category row: shows the category's name. The adapter sets the selected state.
 */
public class InterestCategoryViewHolder extends LoadMoreViewHolder2<InterestSelection.SelectedInterest> {
    private final TextView nameView;

    public InterestCategoryViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_interest_name);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, InterestSelection.SelectedInterest item) {
        nameView.setText(item.getName());
    }
}
