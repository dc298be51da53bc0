/*
 * Row holder that shows the bound string as a header title. It looks up the title view once when
 * built and sets its text again after every base bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class HeaderTitleHolder extends LoadMoreViewHolder2<String> {
    private final TextView mTitleView;

    public HeaderTitleHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.header_title);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, String data) {
        super.bind(adapter, data);
        mTitleView.setText(data);
    }
}
