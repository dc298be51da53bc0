/*
 * Turns an address into a Fresco image request through one shared instance. It chooses the local
 * or the server resolver and passes the caller's progressive rendering flag to the builder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Builds the image pipeline's request for an address: a local path or a server address.
 */
public class ImageRequestFactory {
    private static final ImageRequestFactory instance = new ImageRequestFactory();

    private final UrlResolver localResolver = new LocalUrlResolver();
    private final UrlResolver serverResolver = new ServerUrlResolver();

    public static ImageRequestFactory getInstance() {
        return instance;
    }

    /**
     * An address that names an existing file is loaded from disk; any other goes to the server.
     */
    public ImageRequest createRequest(Context context, String url, boolean progressive) {
        // A null or empty address skips the disk check and goes to the server resolver; every
        // other address costs a file lookup on each call.
        String uri = !TextUtils.isEmpty(url) && new java.io.File(url).exists()
                ? localResolver.resolveUrl(url) : serverResolver.resolveUrl(url);
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(progressive)
                .build();
    }
}
