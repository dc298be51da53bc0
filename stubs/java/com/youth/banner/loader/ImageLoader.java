// Stand-in for com.youth.banner.loader.ImageLoader (see Banner): makes each image view of the
// carousel and loads an image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View view);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
