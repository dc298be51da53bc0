/*
 * One method, which handles the intent the visitor's screen opened with.
 */
package unnamed;

import android.content.Intent;

/**
 * Acts on the intent that opened the screen for a visitor without an account.
 */
public interface TokenPresenter {
    void handleIntent(Intent intent);
}
