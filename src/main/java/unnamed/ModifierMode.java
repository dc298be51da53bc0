/*
 * An immutable value: all five fields are final and set only in the constructor, and there are
 * getters but no setters. The enum gives one of two ways the modifier applies to the paths before
 * it. copies, offset and transform are each an AnimatableValue that yields a Float.
 */
package unnamed;

/**
 * The model of a path modifier: its name, how it applies to the paths before it, and its three
 * animated values.
 */
public class ModifierMode {
    public enum ModifierModeType {
        Simultaneously,
        Individually
    }

    private final String name;
    private final ModifierModeType mode;
    private final AnimatableValue<?, Float> copies;
    private final AnimatableValue<?, Float> offset;
    private final AnimatableValue<?, Float> transform;

    public ModifierMode(String name, ModifierModeType mode, AnimatableValue<?, Float> copies,
            AnimatableValue<?, Float> offset, AnimatableValue<?, Float> transform) {
        this.name = name;
        this.mode = mode;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
    }

    public String getName() {
        return name;
    }

    public ModifierModeType getMode() {
        return mode;
    }

    public AnimatableValue<?, Float> getCopies() {
        return copies;
    }

    public AnimatableValue<?, Float> getOffset() {
        return offset;
    }

    public AnimatableValue<?, Float> getTransform() {
        return transform;
    }
}
