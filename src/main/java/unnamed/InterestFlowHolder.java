/*
 * Holds one flowing row of interests; it only hands the item view to BaseViewHolder.
 */
package unnamed;

import android.view.View;

/**
 * A group of interests shown as one flowing row; the tag adapter binds nothing into it.
 */
public class InterestFlowHolder extends BaseViewHolder {

    public InterestFlowHolder(View itemView) {
        super(itemView);
    }
}
