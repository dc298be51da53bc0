/*
 * Classifies a url as a live stream by its scheme or by a ".m3u8" anywhere in the string.
 */
package unnamed;

import android.text.TextUtils;

public class StreamUtils {

    /**
     * HLS playlists and RTMP/RTSP addresses are live streams: they have no file to download or
     * end to seek to.
     */
    public static boolean isLiveStream(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing first makes "RTMP:" and ".M3U8" match. The ".m3u8" test looks anywhere in
        // the url, so a query such as "?f=a.m3u8" counts as well.
        String lower = url.toLowerCase();
        return lower.startsWith("rtmp:") || lower.startsWith("rtsp:") || lower.contains(".m3u8");
    }
}
