/*
 * An immutable pair built by GifDecoder.addFrame. Its delay is 100 when the GIF gives zero or
 * none.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One composed GIF frame and how long it stays on screen, in milliseconds.
 */
public class GifFrame {

    public final Bitmap bitmap;
    public final int delay;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
