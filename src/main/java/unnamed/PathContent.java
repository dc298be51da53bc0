/*
 * Adds a getPath accessor to lottie's Content interface.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Content that contributes a path (lottie's own interface is not public).
 */
public interface PathContent extends Content {
    Path getPath();
}
