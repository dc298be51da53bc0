/*
 * Immutable type and id. ShareCallback appends the id to the names of the events it tracks.
 */
package unnamed;

/**
 * The statistics a share is counted under: the shared thing's type and id.
 */
public class ShareStats {

    public final int type;
    public final String id;

    public ShareStats(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
