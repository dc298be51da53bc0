/*
 * Receives the language passed to each LanguageManager.setLanguage call.
 */
package unnamed;

public interface LanguageListener {
    void onLanguageChanged(String lang);
}
