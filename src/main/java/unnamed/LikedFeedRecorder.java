/*
 * Eagerly created singleton that collects the ids of liked posts; the LinkedHashSet drops repeats
 * and keeps the order in which each post was first liked.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The posts liked in this run, by pid.
 */
public class LikedFeedRecorder {
    private static final LikedFeedRecorder instance = new LikedFeedRecorder();
    private final Set<String> pids = new LinkedHashSet<>();

    public static LikedFeedRecorder getInstance() {
        return instance;
    }

    public void record(String pid) {
        pids.add(pid);
    }
}
