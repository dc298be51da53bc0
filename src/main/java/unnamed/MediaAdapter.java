/*
 * Shows the photo-selector items picked for a post in a grid, drawing each one as a
 * SimpleDraweeView. The list itself lives in BaseItemAdapter: setItems and clear both go through
 * setData, and getItems hands out a copy.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.multimedia.photoselector.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a post, one square cell each in the editor's grid.
 */
public class MediaAdapter extends BaseItemAdapter<Item> {

    public void setItems(List<Item> items) {
        setData(items);
    }

    public List<Item> getItems() {
        // The list is copied, so a caller that changes the returned list leaves the adapter's own
        // list as it was.
        return new ArrayList<>(items);
    }

    public void clear() {
        setData(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is already a SimpleDraweeView; any other view is
        // replaced.
        SimpleDraweeView view = convertView instanceof SimpleDraweeView
                ? (SimpleDraweeView) convertView : new SimpleDraweeView(parent.getContext());
        Item item = getItem(position);
        // A local file path wins; without one, the item's content uri is loaded instead.
        view.setImageURI(item.path != null ? Uri.fromFile(new File(item.path)) : item.getContentUri());
        return view;
    }
}
