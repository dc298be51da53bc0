/*
 * Keeps one shared list of preview items behind a single instance: the opener calls setItems
 * before the preview screen reads getItems.
 */
package unnamed;

import com.quadetec.multimedia.photoselector.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the items to preview to the preview screen: too many for an intent, so the opener sets
 * them here first.
 */
public class PreviewItemHolder {

    private static final PreviewItemHolder instance = new PreviewItemHolder();

    private final List<Item> items = new ArrayList<>();

    public static PreviewItemHolder getInstance() {
        return instance;
    }

    public List<Item> getItems() {
        // A copy, so callers can change what they get without touching the held list.
        return new ArrayList<>(items);
    }

    public void setItems(List<Item> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }
}
