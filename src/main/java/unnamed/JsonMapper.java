/*
 * Parses JSON text into an instance of the given class with fastjson's parseObject.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Turns JSON text into the app's data classes.
 */
public class JsonMapper {

    public <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
