/*
 * Loads feed pictures through one shared instance and always passes the address through its
 * resolver first. loadImage lets Fresco decode at full size; loadResizedImage builds a request
 * that decodes at a fixed square size.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Shows a feed picture by its address, whole or decoded at a share of the screen width.
 */
public class ImageLoader3 {
    private static final ImageLoader3 INSTANCE = new ImageLoader3();
    private final UrlResolver urlResolver = new LocalUrlResolver();

    public static ImageLoader3 getInstance() {
        return INSTANCE;
    }

    public void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(urlResolver.resolveUrl(url));
    }

    /**
     * Decodes at the screen width divided by columns, square.
     */
    public void loadResizedImage(SimpleDraweeView view, String url, int columns) {
        String uri = urlResolver.resolveUrl(url);
        if (TextUtils.isEmpty(uri)) {
            view.setImageURI("");
            return;
        }
        // columns must be above zero, and the size is at least 1. For example, 1080 over 3 gives
        // 360 by 360, while a columns value above the width gives 1.
        int size = Math.max(1, DisplayUtils.getScreenWidth(view.getContext()) / columns);
        // setOldController lets Fresco reuse the view's current controller.
        view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                        .setResizeOptions(new ResizeOptions(size, size)).build())
                .build());
    }
}
