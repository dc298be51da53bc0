/*
 * Inflates the Mine screen and keeps two of its views, which the presenter shows or hides with
 * booleans. createContentView must run before dismiss, setBusy or setChecked, because those three
 * touch the stored views. setPresenter must come before showData, which only tells the presenter
 * to start.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

/**
 * The Mine tab's screen: its rows come from fragment_mine; the presenter binds them. Busy shows
 * the avatar's progress while an avatar upload is pending, checked marks the level row as new.
 */
public class DialogViewImpl implements DialogContracts.DialogView {

    private DialogContracts.DialogPresenter presenter;
    private View busyView;
    private View levelMark;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup rootNode, Bundle savedInstanceState) {
        // attachToRoot is false, so rootNode supplies layout params only and the view is returned
        // without being added to it.
        View view = inflater.inflate(R.layout.fragment_mine, rootNode, false);
        busyView = view.findViewById(R.id.mine_avatar_progress);
        levelMark = view.findViewById(R.id.iv_mine_level_new);
        return view;
    }

    @Override
    public void showData(MineEvent event) {
        // The event itself is not read.
        presenter.onStart();
    }

    @Override
    public void setPresenter(DialogContracts.DialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismiss() {
        // Hides only the busy view; the level mark keeps its state.
        busyView.setVisibility(View.GONE);
    }

    @Override
    public void setBusy(boolean type) {
        busyView.setVisibility(type ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChecked(boolean type) {
        levelMark.setVisibility(type ? View.VISIBLE : View.GONE);
    }
}
