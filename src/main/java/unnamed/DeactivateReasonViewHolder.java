/*
 * Finds a reason row's container, text and icon once, when the holder is built, so binding a row
 * reuses these fields instead of searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

/**
 * A reason row: the clickable container (holding the check mark), the text and the icon.
 */
public class DeactivateReasonViewHolder extends LoadMoreViewHolder2 {
    View reasonContainer;
    TextView reasonText;
    SimpleDraweeView reasonIcon;

    public DeactivateReasonViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the row lacks, so the row layout must contain all
        // three ids.
        reasonContainer = itemView.findViewById(R.id.rl_reason_container);
        reasonText = itemView.findViewById(R.id.tv_reason_text);
        reasonIcon = itemView.findViewById(R.id.iv_reason_icon);
    }
}
