/*
 * Holds one interest chip's view and looks up its name label once, when the holder is created, so
 * binding can set the text directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * One interest chip on the sign-up interest step.
 */
public class InterestTagHolder extends BaseViewHolder {
    public TextView nameView;

    public InterestTagHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_interest_name);
    }
}
