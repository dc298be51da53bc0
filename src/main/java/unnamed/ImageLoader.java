/*
 * Hands picture addresses to Fresco drawee views through one shared instance: load passes the
 * string unchanged, while loadFromFile first wraps a path as a file URI.
 */
package unnamed;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Loads pictures into Fresco views, from the network or from a local file.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    public void loadFromFile(SimpleDraweeView view, String path) {
        view.setImageURI(Uri.fromFile(new File(path)));
    }
}
