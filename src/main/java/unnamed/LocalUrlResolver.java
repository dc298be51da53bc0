package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Addresses with a scheme are kept; a bare path is a local file. The server serves one size.
 */
public class LocalUrlResolver implements UrlResolver {

    @Override
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return Uri.parse(url).getScheme() != null ? url : Uri.fromFile(new File(url)).toString();
    }

    @Override
    public String resolveSizedUrl(String url, int width, int height) {
        return resolveUrl(url);
    }
}
