/*
 * Reads the bundled analytics_page XML resource into a map from each screenName element's name
 * attribute to its text. It walks the pull-parser events until the end of the document. On a parse
 * or read error it logs, closes the parser and returns the entries read up to that point.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.quadetec.im.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnalyticsPageParser implements ScreenNameParser {

	@Override
	public Map<String, String> parse(Context context) {
		Map<String, String> screenNames = new HashMap<>();
		Resources resources = context.getResources();
		XmlResourceParser xml = resources.getXml(R.xml.analytics_page);
		try {
			int eventType = xml.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (TextUtils.equals(xml.getName(), "screenName")) {
							// A missing name attribute gives a null key, and a repeated name keeps
							// the later text.
							String key = xml.getAttributeValue(null, "name");
							// nextText leaves the parser on this element's end tag, so the
							// following next call continues after the element.
							String value = xml.nextText();
							screenNames.put(key, value);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = xml.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			xml.close();
		} catch (IOException e) {
			e.printStackTrace();
			xml.close();
		}
		return screenNames;
	}
}
