/*
 * Builds the outline of an animated rounded rectangle as a Path for Lottie drawing. Position, size
 * and corner radius are keyframe animations added to the layer, and this object listens to each of
 * them and to any simultaneous trim found among earlier contents. Every change clears the cache
 * flag and invalidates the drawable. getPath rebuilds only when the flag is clear: it traces from
 * the right edge around the four corners with quarter arcs, then applies the trim.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class RoundedRectContent implements ContentElement, PathSource, KeyframeProgressAnimation.AnimationListener {
    private final String name;
    private final KeyframeProgressAnimation<?, PointF> size;
    private final KeyframeProgressAnimation<?, PointF> position;
    private final KeyframeProgressAnimation<?, Float> cornerRadius;
    private final Path path = new Path();
    private final LottieDrawable drawable;
    private final RectF rect = new RectF();

    @Nullable
    private
    RepeaterContent2 trimPath;
    /**
     * Cleared by every listened value change; getPath sets it after rebuilding, so calls between
     * changes return the same Path object untouched.
     */
    private boolean pathValid;

    public RoundedRectContent(LottieDrawable drawable, BaseLayer2 layer, RoundedRectangleShape roundedRect) {
        name = roundedRect.getName();
        this.drawable = drawable;
        position = roundedRect.getPosition().createAnimation();
        size = roundedRect.getSize().createAnimation();
        cornerRadius = roundedRect.getCornerRadius().createAnimation();

        // The animations are added to the layer and report back to this object, so each value
        // update reaches onValueChanged.
        layer.addAnimation(position);
        layer.addAnimation(size);
        layer.addAnimation(cornerRadius);

        position.addListener(this);
        size.addListener(this);
        cornerRadius.addListener(this);
    }

    @Override public String getName() {
        return name;
    }

    @Override public void onValueChanged() {
        invalidate();
    }

    private void invalidate() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override public void setContents(List<ContentItem> contentsBefore, List<ContentItem> contentsAfter) {
        // Only contents before this shape are scanned. If several simultaneous trims appear, each
        // gets this object as a listener but the last one found is kept.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentItem content = contentsBefore.get(i);
            if (content instanceof RepeaterContent2) {
                RepeaterContent2 trimPathContent = (RepeaterContent2) content;
                if (trimPathContent.getMode() == ModifierMode.ModifierModeType.Simultaneously) {
                    trimPath = trimPathContent;
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        PointF size = this.size.getValue();
        // The position is the rectangle's center, so each edge lies half the size away from it.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = this.cornerRadius == null ? 0f : cornerRadius.getValue();
        // The radius is clamped to half the shorter side: a 100 by 40 rectangle with radius 30
        // gets radius 20, and its short sides become full semicircles.
        float maxRad = Math.min(halfWidth, halfHeight);
        if (radius > maxRad) {
            radius = maxRad;
        }

        PointF position = this.position.getValue();
        // Start on the right edge just below the top-right corner, run down, then sweep from 0 to
        // 90 degrees into the bottom edge; each later corner starts its sweep 90 degrees further
        // on.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        // With radius 0 every arc is skipped and the lines meet in sharp corners.
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y + halfHeight - 2 * radius,
                position.x + halfWidth, position.y + halfHeight);
            path.arcTo(rect, 0, 90, false);
        }

        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y + halfHeight - 2 * radius,
                position.x - halfWidth + 2 * radius, position.y + halfHeight);
            path.arcTo(rect, 90, 90, false);
        }

        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y - halfHeight,
                position.x - halfWidth + 2 * radius, position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }

        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y - halfHeight,
                position.x + halfWidth, position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // The trim is applied to the closed path; trimPath is null when no simultaneous trim was
        // found.
        PathTrimmer.apply(path, trimPath);

        pathValid = true;
        return path;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable Binder<T> callback) {

    }

    @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                       KeyPath currentPartialKeyPath) {
        KeyPathResolver.resolve(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
