/*
 * Loads avatar images through one shared instance, either into a SimpleDraweeView or as a Bitmap
 * handed to a BitmapCallback. Every path first runs the given address through the server URL
 * resolver; the one exception is fetchBitmap with offlineId 202. An empty result clears the view
 * or, for bitmaps, ends the call. View loads build a center-cropped, still-image request on the
 * small-image cache and swap in a controller that reuses the view's old one. Bitmap fetches
 * subscribe to the decoded-image pipeline and deliver the bitmap, the result of
 * BitmapUtils.transform, or the bundled default head image on failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadetec.commonui.R;

/**
 * 通过地址加载头像小图
 *
 */
public class AvatarLoader2 {

    /**
     * Lazy holder: the instance is built when getInstance first touches Holder, and class
     * initialization runs once, so every caller gets the same object.
     */
    static class Holder {
        private static final AvatarLoader2 instance = new AvatarLoader2();
    }

    public static AvatarLoader2 getInstance() {
        return Holder.instance;
    }

    /**
     * Private so that Holder.instance stays the only instance.
     */
    private AvatarLoader2() {}

    /**
     * Maps the caller's address to the URI string that is parsed below; shared by all three public
     * methods.
     */
    private UrlResolver urlResolver = new ServerUrlResolver();

    /**
     * Decodes at the view's layout-param size, so the view needs fixed pixel dimensions. A value
     * of -1 or -2 decodes without resizing.
     */
    public void loadWithViewSize(SimpleDraweeView view, String url) {
        String uri = urlResolver.resolveUrl(url);
        if (TextUtils.isEmpty(uri)) {
            view.setImageURI("");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        displayUri(view, Uri.parse(uri), layoutParams.width, layoutParams.height);
    }

    public void load(SimpleDraweeView view, String url, int width, int height) {
        String uri = urlResolver.resolveUrl(url);
        if (TextUtils.isEmpty(uri)) {
            view.setImageURI("");
            return;
        }
        displayUri(view, Uri.parse(uri), width, height);
    }

    /**
     * Shared end point of both view loaders, which have already rejected empty URI strings.
     */
    private void displayUri(SimpleDraweeView view, Uri uri, int width, int height) {
        if (uri == null) {
            view.setImageURI("");
            return;
        }
        // The scale type is set on the hierarchy before the controller swap, so the new image
        // fills the view and is cropped to it.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Forcing a static image decodes animated files as a single still frame.
        ImageDecodeOptions options = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
        // CacheChoice.SMALL stores the encoded bytes in Fresco's small-image disk cache rather
        // than the main one.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                  .setResizeOptions(ImageUtil.resizeOptions(width, height))
                                                  .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                                                  .setImageDecodeOptions(options)
                                                  .build();
        // Each call takes a fresh builder from the supplier, so settings never carry over between
        // requests; passing the current controller lets Fresco reuse it.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                                                                  .get()
                                                                  .setOldController(view.getController());
        controllerBuilder.setImageRequest(request);

        view.setController(controllerBuilder.build());
    }

    /**
     * 获取头像Bitmap
     * @param avatar 头像
     * @param width 宽
     * @param height 高
     * @param callback 回调
     * @param offlineId 若不使用网络图，需要传此Id
     */
    public void fetchBitmap(Context context, String avatar, int width, int height, BitmapCallback callback, int offlineId) {
        // Only offlineId 202 skips resolution, so in that case the avatar string must already be a
        // parseable URI; 201 and 203 are still resolved.
        if (offlineId != 202) {
            avatar = urlResolver.resolveUrl(avatar);
        }
        // Empty input, or an empty resolved address, returns without invoking the callback at all,
        // so not every call produces a callback.
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar))
                                      .setResizeOptions(ImageUtil.resizeOptions(width, height))
                                      .setCacheChoice(ImageRequest.CacheChoice.SMALL).build();

          /* 获取缓存图片 */
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // fetchDecodedImage looks in the memory cache, then disk, then network, and returns a data
        // source that the subscriber below listens to.
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline.fetchDecodedImage(
            request, context);
        // The bitmap given to onNewResultImpl is only valid during that call, so a callback that
        // keeps it must copy it. CallerThreadExecutor runs the callbacks on whichever thread
        // delivers the result, which need not be the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null bitmap, for example from a non-bitmap image, ends the call silently, and
                // the default avatar is not delivered.
                if (bitmap == null) {
                    return;
                }
                // 创建单个图片的Bitmap
                if (offlineId == 201 || offlineId == 202 || offlineId == 203) {
                    // Ids 201, 202 and 203 receive the pipeline bitmap untouched.
                    callback.onBitmap(bitmap);
                } else {
                    // Any other id passes the bitmap through BitmapUtils.transform with argument
                    // 200 before delivery.
                    bitmap = BitmapUtils.transform(bitmap, 200);
                    callback.onBitmap(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the bundled default head drawable is decoded and delivered, so a
                // failed fetch still yields a bitmap.
                Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default_head);
                callback.onBitmap(defaultAvatar);
            }
        }, CallerThreadExecutor.getInstance());
    }
}
