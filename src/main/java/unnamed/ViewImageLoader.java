/*
 * Loads a path into a SimpleDraweeView after UriResolver converts it to a URI string, clearing the
 * view when that string is empty. The image is decoded as a center-cropped still frame on the
 * default cache, sized from the view's layout params when they are fixed pixels. It is attached by
 * replacing the view's controller, reusing the old one.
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ViewImageLoader {

    /**
     * Lazy holder: class initialization runs once, so getInstance always returns the same loader.
     */
    static class Holder {
        private static final ViewImageLoader instance = new ViewImageLoader();
    }

    public static ViewImageLoader getInstance() {
        return Holder.instance;
    }

    private ViewImageLoader() {}

    /**
     * The concrete UriResolver is held directly, not through the UrlResolver type the other
     * loaders use.
     */
    private final UriResolver uriResolver = new UriResolver();

    /**
     * Resolution happens before the emptiness check, so the resolver's result for a null or empty
     * path decides whether the view is cleared.
     */
    public void load(SimpleDraweeView view, String path) {
        String uri = uriResolver.resolveUrl(path);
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
        // Layout params become the decode size when the view has a fixed pixel width and height.
        // MATCH_PARENT (-1), WRAP_CONTENT (-2) or missing params request no resize.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Null resize options leave Fresco to decode at the source's full size.
        ResizeOptions resizeOptions = layoutParams == null ? null : ImageUtil.resizeOptions(layoutParams.width, layoutParams.height);

        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Animated images yield one preview frame, held static.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                                                       .setForceStaticImage(true)
                                                       .setDecodePreviewFrame(true)
                                                       .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(resizeOptions)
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
