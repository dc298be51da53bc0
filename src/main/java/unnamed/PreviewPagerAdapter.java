/*
 * Builds each pager page as a PhotoView whose PhotoViewAttacher handles the gestures and supplies
 * the matrix the view draws through. instantiateItem wires the attacher's tap and long-press
 * listeners, loads the item's image with Fresco and, once the final image is set, gives the
 * attacher the image size. The page view itself is the key the pager keeps, so isViewFromObject
 * and destroyItem work on it directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quadetec.multimedia.photoselector.entity.Item;

import java.io.File;
import java.util.List;

/**
 * One zoomable page per item: double tap zooms, pinch scales, and a tap anywhere reports the
 * action to the opening screen. A long press hands the item to the long-click listener.
 */
public class PreviewPagerAdapter extends PagerAdapter {

    private final List<Item> items;
    private final Context context;
    private final ActionCallback callback;
    /**
     * May stay null; then long presses go unhandled.
     */
    private ItemChangeListener longClickListener;

    public PreviewPagerAdapter(List<Item> items, Context context, ActionCallback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    public void setLongClickListener(ItemChangeListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Item item = items.get(position);
        final PhotoView view = new PhotoView(context);
        view.attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                callback.onAction();
            }
        });
        view.attacher.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                callback.onAction();
            }
        });
        view.attacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed;
                // position and item are the ones captured when the page was built.
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onItemChanged(position, item);
                return true;
            }
        });
        // An empty or null path loads from the item's content Uri, any other path from the file.
        Uri uri = TextUtils.isEmpty(item.path) ? item.getContentUri() : Uri.fromFile(new File(item.path));
        view.setController(Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .setOldController(view.getController())
            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                    if (info != null) {
                        // The attacher needs the decoded image's size to fit and scale it; without
                        // image info the size is left as it was.
                        view.attacher.update(info.getWidth(), info.getHeight());
                    }
                }
            })
            .build());
        // The page fills the pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * A drawee that draws through its attacher's matrix.
     */
    static class PhotoView extends SimpleDraweeView {

        final PhotoViewAttacher attacher;

        PhotoView(Context context) {
            super(context);
            attacher = new PhotoViewAttacher(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The canvas is restored afterwards, so the zoom matrix applies only to this view's
            // own drawing.
            int saveCount = canvas.save();
            canvas.concat(attacher.getDrawMatrix());
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }

        @Override
        protected void onDetachedFromWindow() {
            // The attacher is told before the view's own detach handling runs.
            attacher.onDetachedFromWindow();
            super.onDetachedFromWindow();
        }
    }
}
