/*
 * Implemented by anything that can hand out a Path.
 */
package unnamed;

import android.graphics.Path;

/**
 * Content that contributes a path.
 */
public interface PathSource {
    Path getPath();
}
