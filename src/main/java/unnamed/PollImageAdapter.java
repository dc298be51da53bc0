package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * The poll's choices as pictures, one cell each.
 */
public class PollImageAdapter extends BaseItemAdapter<PollChoice> {
    private final PollEditorPresenter callback;

    public PollImageAdapter(PollEditorPresenter callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view = convertView instanceof SimpleDraweeView
                ? (SimpleDraweeView) convertView : new SimpleDraweeView(parent.getContext());
        PollChoice choice = getItem(position);
        if (choice.imagePath != null) {
            view.setImageURI(Uri.fromFile(new File(choice.imagePath)));
        }
        return view;
    }
}
