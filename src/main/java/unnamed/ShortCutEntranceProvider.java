/*
 * Builds a new list of entrances on every call, all sharing the same icon and each named through
 * LocalizedStrings.
 */
package unnamed;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcuts that the post button's page offers, one of each kind, named in the publish texts.
 */
public class ShortCutEntranceProvider {
    /**
     * The order sets the type codes: index 0 becomes type 1. Inserting a key therefore shifts
     * every later type.
     */
    private static final String[] KEYS = {"short_cut_text", "short_cut_photo", "short_cut_video",
            "short_cut_camera", "short_cut_hashtag", "short_cut_poll", "short_cut_image_status"};

    public static List<ShortCutEntrance> getEntrances() {
        List<ShortCutEntrance> entrances = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            // For example, "short_cut_poll" at index 5 gets type 6.
            entrances.add(new ShortCutEntrance(i + 1, R.drawable.short_cut_item_icon,
                    LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, KEYS[i])));
        }
        return entrances;
    }
}
