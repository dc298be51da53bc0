/*
 * Maps raw screen names to the names init loads from the analytics page XML, and returns the input
 * unchanged when no mapping exists.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ScreenNameRegistry {
	INSTANCE;

	private volatile Map<String, String> screenNames = new ConcurrentHashMap<>();

	public synchronized void init(Context context) {
		ScreenNameParser parser = new AnalyticsPageParser();
		Map<String, String> parse = parser.parse(context);
		// Entries are added without clearing, so a second init only overwrites matching keys.
		screenNames.putAll(parse);
	}

	public synchronized String mapScreenName(String screenName) {
		return screenNames.containsKey(screenName) ? screenNames.get(screenName) : screenName;
	}
}
