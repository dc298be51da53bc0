/*
 * Two lookups by family name: one gives a ready Typeface, the other a path to load one from.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Lets FontLoader's owner supply a typeface, or its asset path, for a font family.
 */
public interface FontProvider {

    Typeface fetchTypeface(String fontFamily);

    String getFontPath(String fontFamily);
}
