/*
 * Draws a progress ring that follows Fresco's level. Each level change redraws the ring, and draw
 * sweeps an arc from the top whose angle is the level's share of a full circle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A picture's download progress: Fresco sets the level (0 to 10000) and this draws that share of a
 * ring in the middle of the bounds.
 */
public class LoadingDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public LoadingDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16 and 3 are in dp and are scaled by density, so at density 2 the radius is 32 px and
        // the stroke is 6 px.
        radius = 16 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFF2D7FF9);
    }

    @Override
    public void draw(Canvas canvas) {
        float x = getBounds().exactCenterX();
        float y = getBounds().exactCenterY();
        // The arc starts at -90 degrees, the top, and sweeps clockwise. Level 2500 gives 360 *
        // 2500 / 10000 = 90 degrees, a quarter ring, and the float multiply keeps fractions of a
        // degree.
        canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), -90, 360f * getLevel() / 10000, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable that the level change altered the picture.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
