/*
 * Static bitmap helpers: Fresco resize options for decoding, stamping one bitmap onto a copy of
 * another, rendering text into a new bitmap and scaling to given dimensions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageUtil {

    /**
     * Decodes at width x height; a size that is not a fixed positive one (MATCH_PARENT, WRAP_CONTENT
     * or 0), which ResizeOptions refuses, gives null: no resize.
     */
    public static ResizeOptions resizeOptions(int width, int height) {
        return width > 0 && height > 0 ? new ResizeOptions(width, height) : null;
    }

    /**
     * Copies orig into a new ARGB_8888 bitmap of the same size and draws overlay over it with its
     * top-left at (x, y); a null orig gives null.
     */
    private static Bitmap drawOverlay(Bitmap orig, Bitmap overlay, int x, int y){
        if(orig == null)
            return null;
        Bitmap target = Bitmap.createBitmap(orig.getWidth(), orig.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(target);
        c.drawBitmap(orig, 0f, 0f, null);
        c.drawBitmap(overlay, x, y, null);
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return target;
    }

    public static Bitmap watermarkAtBottom(Bitmap orig, Bitmap overlay, int leftMargin, int bottomMargin){
        int x = leftMargin;
        // Puts the overlay's bottom edge bottomMargin above the image bottom: image 1080 high,
        // overlay 60 high, margin 20 gives y = 1080 - 80 = 1000.
        int y = orig.getHeight() - (overlay.getHeight() + bottomMargin);
        return drawOverlay(orig, overlay, x, y);
    }

    public static Bitmap createTextBitmap(String text, Paint paint, int padding) {
        // Changes the caller's paint: dithering, filtering and centered alignment stay set after
        // return.
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        Rect r1 = new Rect(0, 0, textRect.width() + padding, textRect.height() + padding);
        int h = r1.width();
        int v = r1.height();
        // Baseline that centers the text box vertically: fmi.top is negative and fmi.bottom
        // positive, so height 40, top -30, bottom 8 gives (40 - 8 + 30) / 2 = 31.
        int txtCenterY = (r1.bottom + r1.top - fmi.bottom - fmi.top)/2;
        Bitmap bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, r1.centerX(), txtCenterY,  paint);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap source, double targetWidth, double targetHeight)
    {
        // A zero target or null source returns the source as is. Each axis scales independently,
        // so the aspect ratio is not kept: 200x100 to 100x100 scales by 0.5 and 1.0.
        if(targetWidth == 0f || targetHeight == 0f || source == null)
            return source;

        int width = source.getWidth();
        int height = source.getHeight();

        double scaleWidth = targetWidth / width;
        double scaleHeight = targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale((float)scaleWidth, (float)scaleHeight);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }
}
