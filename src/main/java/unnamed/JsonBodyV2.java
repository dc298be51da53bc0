/*
 * JSON request body built from string pairs. The inner BodyProvider, installed as bodySource,
 * serializes the collected map with toJson when the body is read.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class JsonBodyV2 extends BaseBody {

    private Map<String, Object> params;

    public JsonBodyV2() {
        super(2);
        setContentType("application/json;charset=utf-8");
        this.bodySource = new BodyProvider();
    }

    /**
     * Pairs with an empty or null key or value are dropped silently, and a repeated key overwrites
     * the earlier value. The map is created on the first accepted pair.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }
    }

    class BodyProvider implements BaseBody.BodySource {

        private BodyProvider() {}

        @Override
        public String getBody() {
            // With no accepted pair the map is still null, so the body is null rather than an
            // empty JSON object.
            if (params != null) {
                return toJson(params);
            }
            return null;
        }
    }
}
