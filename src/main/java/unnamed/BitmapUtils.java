/*
 * Provides one static helper that turns a bitmap of any shape into a square of a given size.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Crops the bitmap's centre square and scales it to size x size pixels.
     */
    public static Bitmap transform(Bitmap bitmap, int size) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For a 400x300 bitmap, side is 300 and the crop starts at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
