/*
 * Row holder for a header with a title and a tip line. Binding sets only the title from the bound
 * string. The tip is set separately through setTip, and bind never resets it, so a recycled row
 * keeps its last tip.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class HeaderTipHolder extends LoadMoreViewHolder2<String>  {

    private final TextView titleView;
    private final TextView tipView;

    public HeaderTipHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.header_title);
        tipView = (TextView) itemView.findViewById(R.id.header_tip);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, String data) {
        super.bind(adapter, data);
        titleView.setText(data);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }
}
