/*
 * One static Bundle of page arguments, shared by the whole process.
 */
package unnamed;

import android.os.Bundle;

/**
 * Arguments kept for the app's pages between their creations (the home page restores from them).
 */
public class AppPreferences {
    public static Bundle arguments = new Bundle();
}
