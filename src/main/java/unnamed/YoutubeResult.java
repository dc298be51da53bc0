/*
 * Holds the streams YoutubeLoader parsed, in document order; the list is created with the object
 * and may be empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class YoutubeResult {
    public final List<YoutubeStream> streams = new ArrayList<>();
}
