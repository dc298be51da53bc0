/*
 * Resolves a Typeface for a font family and a style string, caching at two levels: per family for
 * the base face and per family-and-style pair for the styled result. getTypeface checks the pair
 * cache first, otherwise loads the base face through loadBaseTypeface and derives the style with
 * applyStyle. Assets come from the context of the View passed as the drawable callback; with any
 * other callback the asset manager stays null.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {
    /**
     * Reused lookup key so cache hits allocate nothing; it is refilled on every getTypeface call
     * and is never stored in the map itself.
     */
    private final FontKey<String> tempKey = new FontKey<>();

    private final Map<FontKey<String>, Typeface> fontCacheByKey = new HashMap<>();
    private final Map<String, Typeface> fontCacheByFamily = new HashMap<>();
    private final AssetManager assets;
    private String extension = ".ttf";
    @Nullable
    private FontProvider fontDelegate;

    public FontLoader(Drawable.Callback callback, @Nullable FontProvider delegate) {
        this.fontDelegate = delegate;

        if (!(callback instanceof View)) {
            Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    public void setFontDelegate(@Nullable FontProvider delegate) {
        this.fontDelegate = delegate;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        tempKey.set(fontFamily, style);

        Typeface typeface = fontCacheByKey.get(tempKey);
        if (typeface != null) {
            return typeface;
        }

        typeface = loadBaseTypeface(fontFamily);
        typeface = applyStyle(typeface, style);
        // A fresh key is stored because tempKey is overwritten by the next lookup, which would
        // change the key of the cached entry.
        FontKey<String> key = new FontKey<>();
        key.set(fontFamily, style);
        fontCacheByKey.put(key, typeface);
        return typeface;
    }

    private Typeface loadBaseTypeface(String fontFamily) {
        Typeface typefaceForFamily = fontCacheByFamily.get(fontFamily);
        if (typefaceForFamily != null) {
            return typefaceForFamily;
        }

        // Lookup order is the delegate's ready-made typeface, then a delegate-supplied asset path,
        // then fonts/<family>.ttf; e.g. family Sans with no delegate loads fonts/Sans.ttf.
        Typeface typeface = null;

        if (fontDelegate != null) {
            typeface = fontDelegate.fetchTypeface(fontFamily);
        }

        if (fontDelegate != null && typeface == null) {
            String path = fontDelegate.getFontPath(fontFamily);
            if (path != null) {
                typeface = Typeface.createFromAsset(assets, path);
            }
        }

        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/" + fontFamily + extension);
        }
        fontCacheByFamily.put(fontFamily, typeface);

        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        int styleInt = Typeface.NORMAL;

        // Matching is a case-sensitive substring test, so Bold Italic gives BOLD_ITALIC, SemiBold
        // gives BOLD, and bold in lower case gives NORMAL.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");

        if (isItalic && isBold) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleInt = Typeface.ITALIC;
        } else if (isBold) {
            styleInt = Typeface.BOLD;
        }

        if (typeface.getStyle() == styleInt) {
            return typeface;
        }

        typeface = Typeface.create(typeface, styleInt);
        return typeface;
    }

}
