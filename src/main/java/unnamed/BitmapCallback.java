/*
 * Declares the single callback through which a fetched or default bitmap is delivered.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a bitmap that AvatarLoader2 fetched, or the default avatar when the fetch failed.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
