/*
 * One shared instance sets the drawee's aspect ratio from the video's size, then gives it the
 * local file as a file URI to show.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Shows a picked video's first frame, its box sized to the video's shape.
 */
public class VideoThumbLoader {
    private static final VideoThumbLoader instance = new VideoThumbLoader();

    public static VideoThumbLoader getInstance() {
        return instance;
    }

    public void loadVideoThumb(View container, SimpleDraweeView thumb, String path, int width, int height) {
        // A width or height of zero or less leaves the view's ratio as it was and avoids dividing
        // by zero; the float cast keeps the fraction, so 1280×720 gives about 1.78 rather than 1.
        if (width > 0 && height > 0) {
            thumb.setAspectRatio(width / (float) height);
        }
        thumb.setImageURI(Uri.fromFile(new File(path)));
    }
}
