/*
 * Eager singleton that hides the long-image view on every call and loads the url into the ordinary
 * image view through ImageLoader3.
 */
package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.multimedia.picturelooker.widget.longimage.SubsamplingScaleImageView;

/**
 * Shows the single picture of a grid in the image view; the long-image view stays hidden.
 */
public class LongImageLoader {
    private static final LongImageLoader INSTANCE = new LongImageLoader();

    public static LongImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(SimpleDraweeView image, SubsamplingScaleImageView longImage, int width, int height, String url) {
        // Hidden on every call, so the view stays gone whatever state it was left in.
        longImage.setVisibility(View.GONE);
        ImageLoader3.getInstance().loadImage(image, url);
    }
}
