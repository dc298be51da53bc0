/*
 * Loads a remote image into a SimpleDraweeView after the server URL resolver converts the caller's
 * string, clearing the view when the result is empty. The picture is decoded as a center-cropped
 * still frame, sized from the view's layout params, on the default cache. It is attached by a
 * controller that reuses the view's existing one.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 线上图片 - 裁剪
 */
public class CroppedImageLoader {

    /**
     * Lazy holder: class initialization runs once, so getInstance always returns the same loader.
     */
    static class Holder {
        private static final CroppedImageLoader instance = new CroppedImageLoader();
    }

    public static CroppedImageLoader getInstance() {
        return Holder.instance;
    }

    private CroppedImageLoader() {}

    /**
     * Set once at construction; turns the caller's string into the URI that load parses.
     */
    private final UrlResolver urlResolver = new ServerUrlResolver();

    /**
     * Resolution happens first, so the emptiness check sees the resolver's output, not the raw
     * input.
     */
    public void load(SimpleDraweeView view, String url) {
        String uri = urlResolver.resolveUrl(url);
        if (TextUtils.isEmpty(uri)) {
            view.setImageURI("");
            return;
        }
        displayUri(view, Uri.parse(uri));
    }

    private void displayUri(SimpleDraweeView view, Uri uri) {
        if (uri == null) {
            view.setImageURI("");
            return;
        }

        // The view's fixed pixel layout sizes become the decode size. A value of -1 or -2 decodes
        // without resizing.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // For animated images the decoder produces a preview frame, and forcing a static image
        // keeps only that one frame on screen.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                                                       .setForceStaticImage(true)
                                                       .setDecodePreviewFrame(true)
                                                       .build();
        // CacheChoice.DEFAULT keeps the bytes in the main disk cache, unlike the small-image cache
        // AvatarLoader2 uses.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(ImageUtil.resizeOptions(layoutParams.width, layoutParams.height))
                                                  .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                                  .setImageDecodeOptions(options)
                                                  .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                                                                  .get()
                                                                  .setOldController(view.getController());
        controllerBuilder.setImageRequest(request);

        view.setController(controllerBuilder.build());
    }
}
