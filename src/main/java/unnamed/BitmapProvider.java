/*
 * Declares one method that turns a BitmapRequest into a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap provide(BitmapRequest request);

}
