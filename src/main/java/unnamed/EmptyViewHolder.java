/*
 * Adds no binding to BaseViewHolder; it only wraps the blank row's view.
 */
package unnamed;

import android.view.View;

/**
 * The blank row that ends the sign-up lists, so that the last item clears the button above it.
 */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
