/*
 * Maps a failure to one of three negative codes, and maps a code to its localized text, so
 * failures with no server code still get a message.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;

/**
 * The app's own error codes, for failures that carry no code from the server.
 */
public class ErrorCodes {

    public static final int UNKNOWN = -1000;
    public static final int BAD_RESPONSE = -1001;
    public static final int NETWORK = -1002;

    public static int fromException(Exception e) {
        if (e instanceof IOException) {
            return NETWORK;
        }
        if (e instanceof JSONException) {
            return BAD_RESPONSE;
        }
        return UNKNOWN;
    }

    /**
     * The text shown for a code: its own text where there is one, a poor network for NETWORK, else
     * an unknown error.
     */
    public static String getMessage(int code) {
        // Looks the code up by its decimal text, such as "-1002" for NETWORK. A null or empty
        // result counts as no text.
        String text = LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, String.valueOf(code));
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        // So BAD_RESPONSE, when it has no text of its own, shows the unknown-error text.
        return LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, code == NETWORK ? "error_network_poor" : "error_unknown");
    }
}
