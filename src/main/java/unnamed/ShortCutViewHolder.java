/*
 * Shows one shortcut entrance in a grid cell: the icon view takes the entrance's iconRes and the
 * text view takes its name.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class ShortCutViewHolder extends BaseViewHolder<ShortCutEntrance> {

    private final AppCompatImageView itemIcon;
    private final TextView itemName;

    public ShortCutViewHolder(View itemView) {
        super(itemView);
        itemIcon = itemView.findViewById(R.id.short_cut_item);
        itemName = itemView.findViewById(R.id.short_cut_item_name);
    }

    /**
     * super.bind runs before the views are filled. data must be non-null, because its fields are
     * read directly.
     */
    @Override
    public void bind(RecyclerView.Adapter adapter, ShortCutEntrance data) {
        super.bind(adapter, data);
        itemIcon.setImageResource(data.iconRes);
        itemName.setText(data.name);
    }
}
