/*
 * Every method shows the text as a short toast on LanguageManager's application, so callers need
 * no Context; the three extra names only call show.
 */
package unnamed;

import android.widget.Toast;

/**
 * Short toasts over the application context.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(LanguageManager.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }
}
