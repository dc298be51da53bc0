/*
 * Converts rich-text media items to and from fastjson arrays, one object per item with type,
 * source, richId, index, length, display, target, title and icon keys. Writing caps limited items
 * at three and fills a missing target, title or icon with an empty string. Reading takes a JSON
 * string or array and skips any element that fails to convert.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichTextConverter {

    public static JSONArray toJsonArray(List<MediaItem> richTexts) {
        // Stays null for a null or empty list and goes back to null if building throws, so callers
        // never get a partial array.
        JSONArray arr = null;
        if (richTexts != null && richTexts.size() > 0) {
            try {
                int images = 0;
                arr = new JSONArray();
                for (MediaItem item : richTexts) {

                    // at most three limited items are written
                    if (item.isLimited()) {
                        // Only limited items count toward the cap; with five limited items the
                        // fourth and fifth are skipped, while unlimited items after them are still
                        // written.
                        images++;
                        if (images > 3) {
                            continue;
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("type", item.type);
                    // source, richId and display are written only when non-empty, while target,
                    // title and icon are always present, as empty strings when missing.
                    if (!TextUtils.isEmpty(item.source)) {
                        json.put("source", item.source);
                    }
                    if (!TextUtils.isEmpty(item.id)) {
                        json.put("richId", item.id);
                    }
                    // index and length are always written, including when they are 0.
                    json.put("index", item.index);
                    json.put("length", item.length);
                    if (!TextUtils.isEmpty(item.display)) {
                        json.put("display", item.display);
                    }
                    if (!TextUtils.isEmpty(item.target)) {
                        json.put("target", item.target);
                    } else {
                        json.put("target", "");
                    }
                    if (!TextUtils.isEmpty(item.title)) {
                        json.put("title", item.title);
                    } else {
                        json.put("title", "");
                    }
                    if (!TextUtils.isEmpty(item.icon)) {
                        json.put("icon", item.icon);
                    } else {
                        json.put("icon", "");
                    }

                    arr.add(json);
                }

            } catch (Exception e) {
                e.printStackTrace();
                arr = null;
            }
        }
        return arr;
    }

    public static List<MediaItem> parseRichText(String value) {
        // Null or empty input returns null, and JSON that fails to parse is printed and also ends
        // as null through fromJsonArray.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        JSONArray richTextArray = null;
        try {
            richTextArray = JSONArray.parseArray(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromJsonArray(richTextArray);
    }

    public static List<MediaItem> fromJsonArray(JSONArray richTextArray) {
        List<MediaItem> richTexts = null;
        // A null or empty array gives null rather than an empty list; a non-empty array whose
        // elements all fail gives an empty list.
        if (richTextArray != null && richTextArray.size() > 0) {
            richTexts = new ArrayList<>();
            for (Object element : richTextArray) {
                try {
                    // A non-object or null element throws here and is caught below, so only that
                    // element is skipped.
                    JSONObject json = (JSONObject) element;
                    String type = json.getString("type");
                    String source = json.getString("source");
                    String richId = json.getString("richId");
                    // getIntValue yields 0 for a missing key, so absent index or length become 0,
                    // while missing string keys stay null.
                    int index = json.getIntValue("index");
                    int length = json.getIntValue("length");
                    String target = json.getString("target");
                    String display = json.getString("display");
                    String title = json.getString("title");
                    String icon = json.getString("icon");

                    // Fields not carried in the JSON keep the MediaItem defaults.
                    MediaItem item = new MediaItem();
                    item.type = type;
                    item.source = source;
                    item.id = richId;
                    item.index = index;
                    item.length = length;
                    item.target = target;
                    item.display = display;
                    item.title = title;
                    item.icon = icon;

                    richTexts.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return richTexts;
    }

}
