/*
 * Turns a transform model into keyframe animations for anchor, position, scale, rotation, opacity
 * and two optional opacity tracks, then combines their current values into an
 * android.graphics.Matrix. The constructor builds each animation from the model.
 * addAnimationsToLayer, addUpdateListener and setProgress then pass those same animations to a
 * layer, to a listener or to one progress value. Both matrix methods read the values left by the
 * last setProgress call, and they reset and return one shared matrix that the next call
 * overwrites.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.value.ScaleXY;

public class AnimatableTransform {
  private final Matrix matrix = new Matrix();

  private final KeyframeProgressAnimation<PointF, PointF> anchor;
  private final KeyframeProgressAnimation<?, PointF> position;
  private final KeyframeProgressAnimation<ScaleXY, ScaleXY> scale;
  private final KeyframeProgressAnimation<Float, Float> rotation;
  private final KeyframeProgressAnimation<Integer, Integer> opacity;
  /**
   * Null when the model has no start opacity; every use in this class checks for null first.
   */
  @Nullable private final KeyframeProgressAnimation<?, Float> startOpacity;
  @Nullable private final KeyframeProgressAnimation<?, Float> endOpacity;

  public AnimatableTransform(TransformModel model) {
    this.anchor = model.getAnchorPoint().createAnimation();
    this.position = model.getPosition().createAnimation();
    this.scale = model.getScale().createAnimation();
    this.rotation = model.getRotation().createAnimation();
    this.opacity = model.getOpacity().createAnimation();
    // Only the two extra opacity tracks are optional in the model, so only these get a null check;
    // the other five model getters are used without one.
    if (model.getStartOpacity() != null) {
      startOpacity = model.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (model.getEndOpacity() != null) {
      endOpacity = model.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  public void addAnimationsToLayer(BaseLayer2 layer) {
    layer.addAnimation(anchor);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(opacity);
    if (startOpacity != null) {
      layer.addAnimation(startOpacity);
    }
    if (endOpacity != null) {
      layer.addAnimation(endOpacity);
    }
  }

  public void addUpdateListener(KeyframeProgressAnimation.AnimationListener listener) {
    anchor.addListener(listener);
    position.addListener(listener);
    scale.addListener(listener);
    rotation.addListener(listener);
    opacity.addListener(listener);
    if (startOpacity != null) {
      startOpacity.addListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addListener(listener);
    }
  }

  public void setProgress(float progress) {
    anchor.setProgress(progress);
    position.setProgress(progress);
    scale.setProgress(progress);
    rotation.setProgress(progress);
    opacity.setProgress(progress);
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
  }

  public KeyframeProgressAnimation<?, Integer> getOpacity() {
    return opacity;
  }

  @Nullable public KeyframeProgressAnimation<?, Float> getStartOpacity() {
    return startOpacity;
  }

  @Nullable public KeyframeProgressAnimation<?, Float> getEndOpacity() {
    return endOpacity;
  }

  /**
   * Returns the matrix from the transform properties. This will NOT return properties from the
   * start/end opacity animations.
   */
  public Matrix getMatrix() {
    // Pre-concatenation means the last step reaches a point first: the point is shifted by minus
    // the anchor, scaled, rotated, then moved by position. Example: anchor (10, 0), scale 2, no
    // rotation and position (100, 0) take point (10, 0) to (0, 0), then (0, 0), then (100, 0).
    // Each step is skipped when its value is the identity, that is zero offset, zero angle or
    // scale 1.
    matrix.reset();

    PointF position = this.position.getValue();
    if (position.x != 0 || position.y != 0) {
      matrix.preTranslate(position.x, position.y);
    }

    float rotation = this.rotation.getValue();
    if (rotation != 0f) {
      matrix.preRotate(rotation);
    }

    ScaleXY scale = this.scale.getValue();
    if (scale.getScaleX() != 1 || scale.getScaleY() != 1) {
      matrix.preScale(scale.getScaleX(), scale.getScaleY());
    }

    PointF anchorPoint = this.anchor.getValue();
    if (anchorPoint.x != 0 || anchorPoint.y != 0) {
      matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
    }
    return matrix;
  }

  /**
   * Scales the current values by a fraction: position and rotation are multiplied by progress, and
   * scale becomes scale^progress, so progress 0 gives 1 and progress 1 gives the full scale.
   * Example: scale 4 at progress 0.5 becomes 2, and rotation 90 becomes 45 degrees about the
   * anchor point. Here the anchor only serves as the rotation pivot and is not subtracted.
   */
  public Matrix getMatrixForProgress(float progress) {
    PointF position = this.position.getValue();
    PointF anchorPoint = this.anchor.getValue();
    ScaleXY scale = this.scale.getValue();
    float rotation = this.rotation.getValue();

    matrix.reset();
    matrix.preTranslate(position.x * progress, position.y * progress);
    matrix.preScale((float) Math.pow(scale.getScaleX(), progress), (float) Math.pow(scale.getScaleY(), progress));
    matrix.preRotate(rotation * progress, anchorPoint.x, anchorPoint.y);
    return matrix;
  }

  /**
   * @return true if the property was found and applied.
   */
  public <T> boolean applyValueCallback(T property, @Nullable Binder<T> callback) {
    if (property == GraphicsConstants.POINT_A) {
      anchor.setValueCallback((Binder<PointF>) callback);
    } else if (property == GraphicsConstants.POINT_B) {
      position.setValueCallback((Binder<PointF>) callback);
    } else if (property == GraphicsConstants.DEFAULT_HELPER) {
      scale.setValueCallback((Binder<ScaleXY>) callback);
    } else if (property == GraphicsConstants.VALUE_1) {
      rotation.setValueCallback((Binder<Float>) callback);
    } else if (property == GraphicsConstants.THREE) {
      opacity.setValueCallback((Binder<Integer>) callback);
    } else if (property == GraphicsConstants.VALUE_12 && startOpacity != null) {
      startOpacity.setValueCallback((Binder<Float>) callback);
    } else if (property == GraphicsConstants.VALUE_12b && endOpacity != null) {
      endOpacity.setValueCallback((Binder<Float>) callback);
    } else {
      return false;
    }

    return true;
  }
}
