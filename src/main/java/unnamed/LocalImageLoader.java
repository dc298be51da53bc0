/*
 * Shows local images in a SimpleDraweeView through one shared instance. loadLocalFile turns a file
 * path into a file URI and decodes a center-cropped still frame at the view's layout size on the
 * default cache. loadRotated takes any URI and substitutes 100 dp for a missing width or height.
 * It asks the pipeline to rotate the image by its EXIF orientation and lets animations play.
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
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 加载本地图片资源，支持图片旋转加载
 */
public class LocalImageLoader {

    /**
     * Lazy holder: class initialization runs once, so getInstance always returns the same loader.
     */
    static class Holder {
        private static final LocalImageLoader instance = new LocalImageLoader();
    }

    public static LocalImageLoader getInstance() {
        return Holder.instance;
    }

    private LocalImageLoader() {}

    /**
     * Decodes at the view's layout-param size when it is in fixed pixels, else unresized. Animated
     * files show as one still frame.
     */
    public void loadLocalFile(SimpleDraweeView view, String filePath) {
        // Empty or null paths clear the view instead of requesting anything.
        if (TextUtils.isEmpty(filePath)) {
            view.setImageURI("");
            return;
        }
        // The path is not checked for existence here.
        Uri uri = Uri.fromFile(new File(filePath));
        if (uri == null) {
            view.setImageURI("");
            return;
        }
        // Layout params must already be set, and they are read only once, at request time.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                                                       .setForceStaticImage(true)
                                                       .setDecodePreviewFrame(true)
                                                       .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(ImageUtil.resizeOptions(layoutParams.width, layoutParams.height))
                                                  .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                                  .setImageDecodeOptions(options)
                                                  .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                                                                  .get()
                                                                  .setOldController(view.getController());
        controllerBuilder.setImageRequest(request);

        view.setController(controllerBuilder.build());
    }

    /**
     * A width or height of zero or less becomes 100 dp converted to pixels, so the request always
     * carries resize options; for example 0 x 300 becomes 100 dp in pixels by 300.
     */
    public void loadRotated(SimpleDraweeView draweeView, Uri uri, int width, int height) {
        if (width <= 0) {
            width = DisplayUtils.dpToPx(draweeView.getContext(), 100.0F);
        }
        if (height <= 0) {
            height = DisplayUtils.dpToPx(draweeView.getContext(), 100.0F);
        }
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // ResizeOptions is built directly here, not through ImageUtil, and autoRotate turns the
        // decoded image to match its EXIF orientation.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(new ResizeOptions(width, height))
                                                  .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                                  .setRotationOptions(RotationOptions.autoRotate())
                                                  .build();
        // Autoplay is on and no forced-static decode options are set, so animated sources can play
        // here, unlike in loadLocalFile.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                                                                  .get()
                                                                  .setOldController(draweeView.getController())
                                                                  .setAutoPlayAnimations(true);

        controllerBuilder.setImageRequest(request);

        draweeView.setController(controllerBuilder.build());
    }
}
