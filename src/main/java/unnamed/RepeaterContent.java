/*
 * Lottie repeater content. It draws the contents that precede it in its list several times, each
 * copy moved by the repeater transform and faded between a start and an end opacity. absorbContent
 * must run first: it takes those earlier contents out of the shared list into a ContentGroup,
 * which setContents, getPath, draw and getBounds all use. The copies, offset and transform
 * animations are added to the layer, and any change to them invalidates the drawable so it
 * redraws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements DrawingContent, GreedyContent, KeyPathElementContent, PathContent, BaseKeyframeAnimation.AnimationListener {

    /**
     * Working matrix shared by getPath and draw; it is overwritten for each copy.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Output path that getPath resets and returns as the same instance on every call.
     */
    private final Path path = new Path();
    private final LottieDrawable drawable;
    private final TransformKeyframeAnimation transform;
    private final BaseKeyframeAnimation<Float, Float> offsetAnim;
    private final BaseKeyframeAnimation<Float, Float> copiesAnim;
    private final BaseLayer layer;
    private final String name;
    /**
     * Null until absorbContent runs; the other content methods use it without a check.
     */
    private ContentGroup contents;

    public RepeaterContent(LottieDrawable drawable, BaseLayer layer, Repeater repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = repeater.getName();
        BaseKeyframeAnimation<Float, Float> copiesKeyframeAnim = repeater.getCopies().createAnimation();
        this.copiesAnim = copiesKeyframeAnim;
        // Added to the layer so it follows the layer's progress; this content listens so it can
        // invalidate on change.
        layer.addAnimation(copiesKeyframeAnim);
        copiesKeyframeAnim.addUpdateListener(this);
        BaseKeyframeAnimation<Float, Float> offsetKeyframeAnim = repeater.getOffset().createAnimation();
        this.offsetAnim = offsetKeyframeAnim;
        layer.addAnimation(offsetKeyframeAnim);
        offsetKeyframeAnim.addUpdateListener(this);
        AnimatableTransform animatableTransform = repeater.getTransform();
        TransformKeyframeAnimation transformAnim = animatableTransform.createAnimation();
        this.transform = transformAnim;
        transformAnim.addAnimationsToLayer(layer);
        // The transform's own animations are added to the layer, and this content listens to them
        // the same way.
        transformAnim.addListener(this);
    }

    @Override
    public void absorbContent(ListIterator<Content> content) {
        // Only the first call absorbs contents; later calls leave the iterator untouched.
        if (contents != null) {
            return;
        }
        // Steps backward until the iterator has passed this repeater; the empty body only advances
        // it.
        while (content.hasPrevious() && content.previous() != this) {
        }
        List<Content> upper = new ArrayList<>();
        // Moves every earlier content out of the shared list. For example, [A, B, R] is left as
        // [R], and upper becomes [B, A].
        while (content.hasPrevious()) {
            Content model = content.previous();
            upper.add(model);
            content.remove();
        }
        // Reverses back to the original order, for example [B, A] becomes [A, B], so the group
        // draws them in the order they had.
        Collections.reverse(upper);
        contents = new ContentGroup(drawable, layer, "Repeater", upper, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        contents.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public Path getPath() {
        Path contentPath = contents.getPath();
        path.reset();
        float copies = copiesAnim.getValue();
        float offset = offsetAnim.getValue();
        // The copy count is truncated, and offset shifts every copy's transform index. For
        // example, copies 3.7 with offset 0.5 adds copies at 2.5, 1.5 and 0.5.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(transform.getMatrixForRepeater(i + offset));
            path.addPath(contentPath, matrix);
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = copiesAnim.getValue();
        float offset = offsetAnim.getValue();
        // Opacities are percentages, so dividing by 100 maps 100 to 1.0 and 30 to 0.3.
        float startOpacity = transform.getStartOpacity().getValue() / 100f;
        float endOpacity = transform.getEndOpacity().getValue() / 100f;
        // Draws from the highest copy down to copy 0, so copy 0 is painted last and ends up on
        // top.
        for (int i = (int) copies - 1; i >= 0; i--) {
            // Each copy restarts from the parent matrix and then prepends its own transform, so
            // the copies do not compound.
            matrix.set(parentMatrix);
            matrix.preConcat(transform.getMatrixForRepeater(i + offset));
            // Copy i is faded by i divided by the unrounded count. For example, with copies 4,
            // start 1.0 and end 0.0, copy 2 gets 0.5, and a parentAlpha of 255 becomes 127.
            float opacityMultiplier = MiscUtils.lerp(startOpacity, endOpacity, i / copies);
            int alpha = (int) (parentAlpha * opacityMultiplier);
            contents.draw(canvas, matrix, alpha);
        }
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix) {
        // The bounds come from the group alone and do not include the repeated copies' transforms.
        contents.getBounds(bounds, parentMatrix);
    }

    @Override
    public void onValueChanged() {
        // Called by the copies, offset and transform animations whenever their values change, so
        // the drawable redraws with the new values.
        drawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> traversalPaths, KeyPath partialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, traversalPaths, partialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Transform properties are tried first. Only if the transform does not take the property
        // are copies and offset checked, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == LottieProperty.REPEATER_COPIES) {
            copiesAnim.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            offsetAnim.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
