package unnamed;

import java.util.List;

/**
 * Binds both type parameters of BaseValueSource to the keyframe type T.
 */
abstract class GenericSource<T> extends BaseValueSource<T, T> {
    GenericSource(List<? extends ValueFrame<T>> keyframes) {
        super(keyframes);
    }
}
