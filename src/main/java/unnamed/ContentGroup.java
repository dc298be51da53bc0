/*
 * Draws, outlines and measures a list of lottie contents as one unit. An optional transform, built
 * from the AnimatableTransform and added to the layer so it animates with it, supplies a matrix
 * and an opacity that combine with the caller's. getPath, draw and getBounds reuse the same
 * matrix, path and rect fields. Calls must therefore not overlap, and the returned path is
 * overwritten by the next getPath.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of contents drawn and measured together, under an optional transform (lottie's
 * constructor for this is not public).
 */
public class ContentGroup {
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final String name;
    private final List<Content> contents;
    @Nullable private final TransformKeyframeAnimation transform;

    public ContentGroup(LottieDrawable drawable, BaseLayer layer, String name, List<Content> contents,
            @Nullable AnimatableTransform transform) {
        this.name = name;
        this.contents = contents;
        if (transform != null) {
            this.transform = transform.createAnimation();
            this.transform.addAnimationsToLayer(layer);
        } else {
            this.transform = null;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Each content is told what precedes it (the group's own predecessors, then its earlier
     * siblings) and what follows it in the group.
     */
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Copies are handed out, so growing before afterwards leaves earlier lists unchanged. For
        // example, contents a, b, c placed after p: a gets p, then b and c; b gets p and a, then
        // c; c gets p, a and b, then nothing.
        List<Content> before = new ArrayList<>(contentsBefore);
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            content.setContents(new ArrayList<>(before), new ArrayList<>(contents.subList(i + 1, contents.size())));
            before.add(content);
        }
    }

    public Path getPath() {
        path.reset();
        matrix.reset();
        // The path uses the group transform alone, with no parent matrix.
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        // Contents are walked last to first, the same order that draw and getBounds use.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        matrix.set(parentMatrix);
        int alpha = parentAlpha;
        if (transform != null) {
            // preConcat applies the group transform to points before the parent matrix.
            matrix.preConcat(transform.getMatrix());
            int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
            // For example, opacity 50 with a parent alpha of 255 gives 127, as the cast drops the
            // fraction.
            alpha = (int) (opacity / 100f * parentAlpha);
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, alpha);
            }
        }
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        // Starting empty means the first drawing content's rect is taken as it is rather than
        // unioned with the origin. With no drawing content, the bounds stay all zero.
        outBounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(rect, matrix);
                if (outBounds.isEmpty()) {
                    outBounds.set(rect);
                } else {
                    outBounds.union(rect);
                }
            }
        }
    }
}
