package unnamed;

import java.util.ArrayList;

/**
 * The posts shown on one page of the quick post screen; the page shows the first.
 */
public class PostBatch extends ArrayList<PostItem> {
}
