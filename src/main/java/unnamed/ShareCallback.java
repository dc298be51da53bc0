/*
 * Reports each share outcome as an EventTracker event whose name is built from the type and the
 * stats id.
 */
package unnamed;

/**
 * Hears how a share ended; the share's type and the shared author's nick go with each report.
 */
public class ShareCallback {

    public final int type;
    public final String nick;

    public ShareCallback(int type, String nick) {
        this.type = type;
        this.nick = nick;
    }

    public void onShared(ShareStats stats) {
        // For type 2 and stats id "a1" this tracks "share_2_a1"; with null stats it tracks just
        // "share_2". nick never appears in the event name.
        EventTracker.track("share_" + type + (stats == null ? "" : "_" + stats.id));
    }

    public void onFailed(ShareStats stats) {
        EventTracker.track("share_failed_" + type + (stats == null ? "" : "_" + stats.id));
    }
}
