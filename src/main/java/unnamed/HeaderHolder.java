/*
 * Row holder that shows the bound string as a header title. It finds the text view once in the
 * constructor and sets its text after each base bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class HeaderHolder extends LoadMoreViewHolder2<String> {

    private final TextView mTitleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.header_title);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, String data) {
        super.bind(adapter, data);
        mTitleView.setText(data);
    }
}
