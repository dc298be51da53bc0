/*
 * Holds the picked items in an ordered list without duplicates, plus a picker config. init fills
 * both from a bundle, and onSaveInstanceState and getResultBundle write copies of the list back
 * under the same key. checkSelectable tests a candidate against the config's count, size, duration
 * and total-size limits, and gives a localized message for the first limit it breaks. Item
 * equality decides contains, indexOf and remove.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quadetec.multimedia.photoselector.config.ImagePickConfig;
import com.quadetec.multimedia.photoselector.entity.Item;

import java.util.ArrayList;

/**
 * The picker's selection, in the order the items were picked. It travels in bundles under
 * KEY_SELECTED_ITEMS, both into the picker screens and back out as their result.
 */
public class SelectionManager {

    public static final String KEY_SELECTED_ITEMS = "image_pick_result_items";

    private final Context context;
    private final ArrayList<Item> selected = new ArrayList<>();
    /**
     * A default config, used until init receives a non-null one.
     */
    private ImagePickConfig config = new ImagePickConfig();

    public SelectionManager(Context context) {
        this.context = context;
    }

    /**
     * The saved state wins over the extras, since it holds the changes made before recreation.
     */
    public void init(Bundle extras, Bundle savedInstanceState, ImagePickConfig config) {
        if (config != null) {
            this.config = config;
        }
        Bundle source = savedInstanceState != null ? savedInstanceState : extras;
        // Cleared first, so a repeated init replaces the selection instead of adding to it.
        selected.clear();
        if (source != null) {
            ArrayList<Item> items = source.getParcelableArrayList(KEY_SELECTED_ITEMS);
            if (items != null) {
                selected.addAll(items);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // The copy keeps later changes to selected out of the saved bundle.
        outState.putParcelableArrayList(KEY_SELECTED_ITEMS, new ArrayList<>(selected));
    }

    public Bundle getResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SELECTED_ITEMS, new ArrayList<>(selected));
        return bundle;
    }

    public void add(Item item) {
        // Adding an item that is already selected does nothing, so its place in the order stays.
        if (!selected.contains(item)) {
            selected.add(item);
        }
    }

    public void remove(Item item) {
        selected.remove(item);
    }

    public boolean isSelected(Item item) {
        return selected.contains(item);
    }

    /**
     * One-based place of the item in the selection, or -1 when it is not selected.
     */
    public int checkedNumberOf(Item item) {
        int index = selected.indexOf(item);
        // Example: the third item picked sits at index 2 and gives 3.
        return index == -1 ? -1 : index + 1;
    }

    public int count() {
        return selected.size();
    }

    public int maxSelectable(ImagePickConfig config) {
        // Single-select allows one item whatever maxCount says.
        return config.multiSelect ? config.maxCount : 1;
    }

    public boolean isMaxReached(ImagePickConfig config) {
        return count() >= maxSelectable(config);
    }

    /**
     * Null when the item may join the selection; else the first limit of the config it breaks.
     */
    public SelectionError checkSelectable(Item item) {
        if (isMaxReached(config)) {
            // Checked first, so a full selection reports the count limit even when the item breaks
            // other limits too.
            return error("picture_message_max_num", maxSelectable(config));
        }
        if (item.isImage() && item.size > config.maxImageSize) {
            // Bytes are shown in whole megabytes, rounded down by integer division; for example,
            // 10485760 gives 10.
            return error("picture_message_max_size", config.maxImageSize / (1024 * 1024));
        }
        if (item.isVideo() && (item.duration < config.minVideoDuration || item.duration > config.maxVideoDuration)) {
            // The message always carries the minimum duration divided by 1000, whichever bound was
            // broken.
            return error("picture_message_video_duration", config.minVideoDuration / 1000);
        }
        // The total counts the candidate plus every item already selected.
        long total = item.size;
        for (Item each : selected) {
            total += each.size;
        }
        if (total > config.maxTotalSize) {
            return error("picture_message_max_total_size", config.maxTotalSize / (1024 * 1024));
        }
        return null;
    }

    private SelectionError error(String key, long number) {
        String format = LocalizedStrings.getString(LocalizedStrings.Module.PIC_SELECTOR, key);
        // The localized format string is filled with the single number.
        return new SelectionError(String.format(format, number));
    }
}
