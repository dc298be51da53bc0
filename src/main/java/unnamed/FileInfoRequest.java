/*
 * Prepares an API request to the file/fileinfo endpoint carrying the given key as its parameter.
 */
package unnamed;

import android.content.Context;

public class FileInfoRequest extends ApiRequest {

    public FileInfoRequest(String key, Context context) {
        super(1, context);

        setUrl(ApiConfig.getHost() + "file/fileinfo", true);
        putParam("key", key);
    }
}
