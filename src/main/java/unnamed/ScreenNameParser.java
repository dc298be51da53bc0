/*
 * Contract for producing a map of screen names using a context.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public interface ScreenNameParser {
	Map<String, String> parse(Context context);
}
