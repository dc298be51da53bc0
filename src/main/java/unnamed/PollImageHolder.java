/*
 * Builds the image-choice section of the poll editor. The constructor inflates the grid layout,
 * finds the grid and connects it to an adapter that reports to the presenter. setImages hands the
 * choice list to that adapter, and attachTo adds the section to a container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.zensarex.commonui.view.MultiGridView;
import com.quadetec.wl.R;

import java.util.List;

public class PollImageHolder{
    private final ViewGroup gridContainer;
    private final MultiGridView gridView;
    private final PollImageAdapter adapter;
    private final LayoutInflater mInflater;

    public PollImageHolder(PollEditorPresenter callback, View parentView) {
        mInflater = LayoutInflater.from(parentView.getContext());
        // The layout is inflated with no parent so that attachTo can add it later. It can be
        // attached only once, because a view that already has a parent cannot be added again.
        gridContainer = (ViewGroup) mInflater.inflate(R.layout.publish_poll_image_layout, null);
        gridView = (MultiGridView) gridContainer.findViewById(R.id.poll_multi_grid_view);
        adapter = new PollImageAdapter(callback);
        gridView.setAdapter(adapter);
    }

    public void setImages(List<PollChoice> choices) {
        adapter.setData(choices);
    }

    public void attachTo(ViewGroup container) {
        container.addView(gridContainer);
    }
}
