/*
 * Decides whether a video address may be offered for saving.
 */
package unnamed;

import android.text.TextUtils;

public class VideoDownloadChecker {

    /**
     * A video can be saved when it has an address and is not a live stream.
     */
    public static boolean isDownloadable(String url) {
        // A null or empty address fails before StreamUtils is consulted.
        return !TextUtils.isEmpty(url) && !StreamUtils.isLiveStream(url);
    }
}
