/*
 * Inflates the screen's layout without a parent and puts the arguments' nickName in the title;
 * attach and detach do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * The follow tabs' screen: a title with the user's nickname over the tab row and the pager.
 */
public class FollowTabsView implements FollowTabsContract.Presenter {

    private View view;

    @Override
    public View createView(Context context, Bundle arguments) {
        // Inflated with a null root, so the layout root's own layout params are not applied; the
        // caller's container sets them when the view is added.
        view = LayoutInflater.from(context).inflate(R.layout.follow_tabs_page, null);
        ((TextView) view.findViewById(R.id.tv_common_title)).setText(arguments.getString("nickName"));
        return view;
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }
}
