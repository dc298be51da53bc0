/*
 * Turns stored paths into full addresses on the configured host, and resolveSizedUrl ignores the
 * size.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses with a scheme are kept; a bare path is one on the app's server. The server serves one
 * size.
 */
public class ServerUrlResolver implements UrlResolver {

    @Override
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null and empty input both give an empty string.
            return "";
        }
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        // One leading slash is dropped before joining, so "/a.png" and "a.png" give the same
        // address.
        return ApiConfig.getHost() + (url.startsWith("/") ? url.substring(1) : url);
    }

    @Override
    public String resolveSizedUrl(String url, int width, int height) {
        return resolveUrl(url);
    }
}
