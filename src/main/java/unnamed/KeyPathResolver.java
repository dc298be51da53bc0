/*
 * Lottie key-path helper: when the searched path fully resolves at this depth to the element's
 * name, the partial path extended by that name is added to the accumulator.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

/**
 * Adds a content element's key path to the accumulator when the searched key path ends at it.
 */
public final class KeyPathResolver {
    private KeyPathResolver() {
    }

    public static void resolve(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath, ContentElement element) {
        if (keyPath.fullyResolvesTo(element.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(element.getName()));
        }
    }
}
