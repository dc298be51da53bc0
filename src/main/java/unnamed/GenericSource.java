package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Binds both type parameters of KeyframeProgressAnimation to the keyframe type T.
 */
abstract class GenericSource<T> extends KeyframeProgressAnimation<T, T> {
    GenericSource(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
