/*
 * Reads localized strings from XML assets at language/<lang>/<namespace>, matching an element's
 * name attribute. A lookup checks an in-memory LRU cache, then the current language's file, then
 * the default language's file, and caches only non-empty results. Language codes and the
 * Application used for asset access come from LanguageManager, which must be initialized before
 * the first uncached lookup.
 */
package unnamed;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LocalizedStrings {

    /**
     * The namespaces: each names an asset file under language/<lang>/.
     */
    public static final class Module {
        public static final String COMMON = "common";
        public static final String FEED = "feed";
        public static final String PUBLISH = "publish";
        public static final String USER = "user";
        public static final String REGISTER = "register";
        public static final String SEARCH = "search";
        public static final String TOPIC = "topic";
        public static final String ERROR_CODE = "error_code";
        public static final String PIC_SELECTOR = "pic_selector";
    }

    /**
     * Holds 50 entries keyed by namespace and key together, and LanguageManager clears it on
     * language change.
     */
    private static final LruCache<String, String> cache = new LruCache<String, String>(50);

    /**
     * The getString and get overloads are equivalent entry points. Without skipCache, the cache is
     * both read and filled.
     */
    public static String getString(String namespace, String key) {
        return lookup(namespace, key, false);
    }

    public static String getString(String namespace, String key, boolean skipCache) {
        return lookup(namespace, key, skipCache);
    }

    public static String get(String namespace, String key) {
        return lookup(namespace, key, false);
    }

    public static String get(String namespace, String key, boolean skipCache) {
        return lookup(namespace, key, skipCache);
    }

    /**
     * An empty namespace or key returns "" without touching any file. A key found in neither file
     * returns null, so callers should handle both.
     */
    public static String lookup(String namespace, String key, boolean skipCache) {
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(key)) {
            return "";
        }

        String value;
        // Joins namespace and key with the path separator, e.g. "feed" and "title" give
        // "feed/title" on Android.
        final String cacheKey = namespace + File.separator + key;
        // skipCache bypasses the cache both ways: nothing is read from it and the fresh value is
        // not stored.
        if (!skipCache) {
            value = cache.get(cacheKey);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        value = lookupString(namespace, key);
        // Misses are not cached, so a missing key re-reads and re-parses the asset files on every
        // call.
        if (!TextUtils.isEmpty(value)) {
            if (!skipCache) {
                cache.put(cacheKey, value);
            }
        }
        return value;
    }

    private static String lookupString(String namespace, String key) {
        String value = lookupCurrent(namespace, key);
        // An empty current-language result falls back to the default language. When the current
        // language is already "en", the same file is parsed twice.
        if (TextUtils.isEmpty(value)) {
            value = lookupDefault(namespace, key);
        }
        return value;
    }

    private static String lookupDefault(String namespace, String key) {
        // Builds a path such as "language/en/common"; the asset name has no extension.
        final String path = "language" +
                File.separator +
                LanguageManager.getInstance().getDefaultLanguage() +
                File.separator +
                namespace;
        return readStringFromAsset(path, key);
    }

    private static String lookupCurrent(String namespace, String key) {
        final String path = "language" +
                File.separator +
                LanguageManager.getInstance().getLanguage() +
                File.separator +
                namespace;
        return readStringFromAsset(path, key);
    }

    private static String readStringFromAsset(String path, String key) {
        // This runs outside the try: if LanguageManager.init has not run, getApplication is null
        // and the exception propagates to the caller.
        AssetManager am = LanguageManager.getApplication().getAssets();
        InputStream is = null;
        try {
            is = am.open(path);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            String value = null;
            int event = parser.getEventType();
            // Scans the whole document. Every start tag whose name attribute equals key replaces
            // value, so the last match wins.
            while (XmlPullParser.END_DOCUMENT != event) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(key, parser.getAttributeValue("", "name"))) {
                            // nextText needs a text-only element. An element with child tags
                            // throws, and the catch turns the whole read into null.
                            value = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            return value;
        } catch (Throwable t) {
        } finally {
            close(is);
        }
        // Reached only after an exception, such as a missing asset or malformed XML, so the read
        // yields null.
        return null;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Called by LanguageManager.setLanguage on a language change, so strings cached for the old
     * language are not served.
     */
    public static void clearCache() {
        cache.evictAll();
    }
}
