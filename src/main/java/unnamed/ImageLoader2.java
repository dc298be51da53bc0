/*
 * Loads local files or resolved URLs into a SimpleDraweeView as center-cropped still images. The
 * decode size comes from a SizeProvider or, when none is given, from the view's current layout
 * params. loadUrl passes that same size to the local URL resolver, so the resolved address can
 * depend on the target size. Both paths end in displayUri, which builds a default-cache request
 * and replaces the view's controller with animation autoplay turned off.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImageLoader2 {

    /**
     * Lazy holder: class initialization runs once, so getInstance always returns the same loader.
     */
    static class Holder {
        private static final ImageLoader2 instance = new ImageLoader2();
    }

    public static ImageLoader2 getInstance() {
        return Holder.instance;
    }

    private ImageLoader2() {}

    /**
     * Used only by loadUrl; loadFile builds its file URI itself.
     */
    private UrlResolver urlResolver = new LocalUrlResolver();

    /**
     * An empty path clears the view; otherwise the path becomes a file URI without any check that
     * the file exists.
     */
    public void loadFile(SimpleDraweeView view, String path, SizeProvider sizeProvider) {
        if (TextUtils.isEmpty(path)) {
            view.setImageURI("");
            return;
        }
        // Without a size provider the view's layout params are read, so the view must already have
        // them. MATCH_PARENT (-1) or WRAP_CONTENT (-2) load the image without resize options.
        if (sizeProvider == null) {
            // The fallback reads layout params at each getWidth or getHeight call rather than
            // once, and captures view, which therefore stays effectively final.
            sizeProvider = new SizeProvider() {
                @Override public int getWidth() {
                    return view.getLayoutParams().width;
                }

                @Override public int getHeight() {
                    return view.getLayoutParams().height;
                }
            };
        }

        Uri uri = Uri.fromFile(new File(path));
        displayUri(view, uri, sizeProvider.getWidth(), sizeProvider.getHeight());
    }

    /**
     * Unlike loadFile, a null or empty url is not rejected up front; the resolver's output decides
     * whether the view is cleared.
     */
    public void loadUrl(SimpleDraweeView view, String url, SizeProvider sizeProvider) {
        if (sizeProvider == null) {
            sizeProvider = new SizeProvider() {
                @Override public int getWidth() {
                    return view.getLayoutParams().width;
                }

                @Override public int getHeight() {
                    return view.getLayoutParams().height;
                }
            };
        }
        // Each size getter is called twice, once for the resolver and once for decoding, so a
        // provider should return the same values both times.
        String resolvedUrl = urlResolver.resolveSizedUrl(url, sizeProvider.getWidth(), sizeProvider.getHeight());
        if (TextUtils.isEmpty(resolvedUrl)) {
            view.setImageURI("");
            return;
        }
        displayUri(view, Uri.parse(resolvedUrl), sizeProvider.getWidth(), sizeProvider.getHeight());
    }

    private void displayUri(SimpleDraweeView view, Uri uri, int width, int height) {
        if (uri == null) {
            view.setImageURI("");
            return;
        }

        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Animated images yield one preview frame, held static.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                                                       .setForceStaticImage(true)
                                                       .setDecodePreviewFrame(true)
                                                       .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(ImageUtil.resizeOptions(width, height))
                                                  .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                                  .setImageDecodeOptions(options)
                                                  .build();

        // Autoplay is off, so together with forced static decoding the view never animates.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                                                                  .get()
                                                                  .setOldController(view.getController())
                                                                  .setAutoPlayAnimations(false);
        controllerBuilder.setImageRequest(request);

        view.setController(controllerBuilder.build());
    }
}
