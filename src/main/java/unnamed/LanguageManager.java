/*
 * Process-wide holder of the current UI language code, seeded by init from an explicit default or
 * from the system locale. setLanguage swaps the code, clears the LocalizedStrings cache when it
 * changes, and notifies the listener. LocalizedStrings reads getLanguage and getApplication to
 * find its asset files. init must run first, since detection and asset reading both need the
 * stored Application.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageManager {
    private LanguageListener listener;
    private Application application;
    private String language = "en";
    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * The application is set before resolveLanguage because system-language detection reads it.
     */
    public static void init(Application app, String defaultLang, LanguageListener languageListener) {
        getInstance().application = app;
        getInstance().listener = languageListener;
        getInstance().resolveLanguage(defaultLang);
    }

    private void resolveLanguage(String defaultLang) {
        // A null or empty default triggers system detection; any other value is kept exactly as
        // given, without normalization.
        this.language = TextUtils.isEmpty(defaultLang) ? detectSystemLanguage() : defaultLang;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    private String detectSystemLanguage() {
        Application app = application;
        Locale locale = null;

        Configuration config = app.getResources().getConfiguration();
        // From Android N the first entry of the configured locale list is used; older versions
        // read the single config.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getLocaleFromList(config);
        } else {
            locale = getLocale(config);
        }

        // Without a locale, detection falls back to "en", so it only ever yields "en" or "hi".
        if (locale == null) {
            return "en";
        }

        String lang = locale.getLanguage();
        if (TextUtils.isEmpty(lang)) {
            lang = "en";
        } else {
            lang = normalizeLanguage(lang);
        }

        return lang;
    }

    /**
     * Collapses every code to two values: "hi" in any case becomes "hi", and everything else, e.g.
     * "fr", becomes "en".
     */
    private String normalizeLanguage(String language) {
        if (language.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
            return "en";
        } else if (language.equalsIgnoreCase("hi_IN") || language.equalsIgnoreCase("hi")) {
            return "hi";
        }  else {
            return "en";
        }
    }

    public static Locale getLocale(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocaleFromList(Configuration config) {
        LocaleList localeList = config.getLocales();
        return localeList.get(0);
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The string cache is cleared only on an actual change, but the listener is called every time,
     * even when the current language is repeated.
     */
    public void setLanguage(String lang) {
        if (!TextUtils.equals(language, lang)) {
            language = lang;
            LocalizedStrings.clearCache();
        }
        if (listener != null) {
            listener.onLanguageChanged(lang);
        }
    }

    /**
     * Fallback language that LocalizedStrings reads when a key is missing from the current
     * language's file.
     */
    public String getDefaultLanguage() {
        return "en";
    }
}
