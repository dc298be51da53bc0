/*
 * Holds what a request posts. The params start null and are made on the first putParam, the
 * headers are left for subclasses to fill, the content type defaults to JSON in UTF-8, and the
 * address is fixed from the API host at construction.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request that its subclass sends itself: the params it posts, its headers, its content type
 * and the address it posts to.
 */
public class BaseRequest {

    protected Map<String, String> headerMap;
    protected Map<String, Object> params;
    protected String contentType = "application/json;charset=utf-8";
    /**
     * ApiConfig.getHost() is read once per request object, when it is constructed.
     */
    protected String host = ApiConfig.getHost() + "event/sync";

    public void putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A repeated key replaces its earlier value.
        params.put(key, value);
    }

    static class PayloadEncoder {

        /** The payload's UTF-8 bytes; null for no payload. */
        static byte[] encode(String payload) {
            return payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
        }
    }
}
