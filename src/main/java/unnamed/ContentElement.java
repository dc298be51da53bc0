/*
 * Adds two hooks to ContentItem. One binds a value callback, which may be null, to an animated
 * property. The other matches a key path at a given depth into an accumulator.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

/**
 * A content item that a key path can reach and whose animated values a binder can replace.
 */
public interface ContentElement extends ContentItem {
    <T> void addValueCallback(T property, @Nullable Binder<T> callback);

    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);
}
