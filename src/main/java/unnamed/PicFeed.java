/*
 * Adds a mutable picture list to a ChatSession, read by index with a bounds check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with pictures.
 */
public class PicFeed extends ChatSession {
    public List<ImageModel> pics = new ArrayList<>();

    /** The picture at index, or null past the end. */
    public ImageModel getOption(int index) {
        // Only the upper bound is checked; a negative index still throws from get.
        return index < pics.size() ? pics.get(index) : null;
    }

    public List<ImageModel> getPics() {
        return pics;
    }
}
