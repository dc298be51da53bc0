/*
 * Base for request bodies: it carries a format version and a content type, and takes its text from
 * a BodySource that subclasses set.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * A request body of a given format version, whose text a BodySource gives.
 */
public class BaseBody {

    /**
     * Supplies the body text on demand, so the text can be built when the request needs it.
     */
    interface BodySource {
        String getBody();
    }

    protected final int version;
    protected String contentType;
    protected BodySource bodySource;

    public BaseBody(int version) {
        this.version = version;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    protected String toJson(Map<String, Object> params) {
        // Serializes the map to a JSON object with fastjson.
        return JSON.toJSONString(params);
    }
}
