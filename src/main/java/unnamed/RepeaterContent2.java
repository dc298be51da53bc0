/*
 * Holds a repeater modifier's three animated float values (copies, offset and transform), each
 * created from the ModifierMode. All three are registered with the layer, which drives them, and
 * this object listens to each. Any change in one of them is passed on to the listeners added
 * through addListener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RepeaterContent2 implements ContentItem, KeyframeProgressAnimation.AnimationListener {
  private final String name;
  private final KeyframeProgressAnimation<?, Float> copiesAnimation;
  private final KeyframeProgressAnimation<?, Float> offsetAnimation;
  private final KeyframeProgressAnimation<?, Float> transformAnimation;
  private final List<KeyframeProgressAnimation.AnimationListener> listeners = new ArrayList<>();
  private final ModifierMode.ModifierModeType mode;

  public RepeaterContent2(BaseLayer2 layer, ModifierMode repeater) {
    this.name = repeater.getName();
    this.mode = repeater.getMode();

    copiesAnimation = repeater.getCopies().createAnimation();
    offsetAnimation = repeater.getOffset().createAnimation();
    transformAnimation = repeater.getTransform().createAnimation();

    layer.addAnimation(copiesAnimation);
    layer.addAnimation(offsetAnimation);
    layer.addAnimation(transformAnimation);
    copiesAnimation.addListener(this);
    offsetAnimation.addListener(this);
    transformAnimation.addListener(this);
  }

  /**
   * Relays one change to every listener in the order they were added.
   */
  @Override public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Repeaters take no part in reading the surrounding contents.
   */
  @Override public void setContents(List<ContentItem> newContentsBelow, List<ContentItem> contentsAbove) {
    // Do nothing
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Duplicates are kept, so a listener added twice is notified twice per change.
   */
  void addListener(KeyframeProgressAnimation.AnimationListener listener) {
    listeners.add(listener);
  }

  ModifierMode.ModifierModeType getMode() {
    return mode;
  }

  public KeyframeProgressAnimation<?, Float> getCopies() {
    return copiesAnimation;
  }

  public KeyframeProgressAnimation<?, Float> getOffset() {
    return offsetAnimation;
  }

  public KeyframeProgressAnimation<?, Float> getTransform() {
    return transformAnimation;
  }
}
