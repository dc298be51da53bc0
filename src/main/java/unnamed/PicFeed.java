package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with pictures.
 */
public class PicFeed extends ChatSession {
    public List<ImageModel> pics = new ArrayList<>();

    public List<ImageModel> getPics() {
        return pics;
    }
}
