/*
 * Posts a JSON array of events to the request host as one encoded body and reports whether the
 * server answered with a success status. syncEvents stores the array under the name parameter.
 * sendRequest then serializes all params to JSON, encodes them with the base class encoder, adds
 * any headers and runs the call synchronously on the debug client, so the calling thread blocks
 * until the response arrives.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EventSyncRequest
        extends BaseRequest {
    public boolean syncEvents(JSONArray events) throws Exception {
        // A null array sends nothing and returns false.
        if (events != null) {
            LogUtil.d("wng", "SyncEventRequest" + events);
            putParam("name", events);
            return sendRequest();
        }
        return false;
    }

    private boolean sendRequest() throws Exception {
        RequestBody body = null;
        Headers headers = null;
        if (headerMap != null) {
            headers = Headers.of(headerMap);
        }
        if (params != null) {
            byte[] encodeBytes = BaseRequest.PayloadEncoder.encode(JSON.toJSONString(params));
            // A null encoding result falls back to an empty body instead of failing.
            if (encodeBytes == null) {
                body = RequestBody.create(MediaType.parse(contentType), "");
            } else {
                body = RequestBody.create(MediaType.parse(contentType), encodeBytes);
            }
        } else {
            body = RequestBody.create(MediaType.parse(contentType), "");
        }
        StringBuilder url = new StringBuilder(host);
        Request request = (headers != null) ?
                new Request.Builder().post(body).url(url.toString()).headers(headers).build()
                : new Request.Builder().post(body).url(url.toString()).build();
        Call call = HttpClients.getInstance().getDebugClient().newCall(request);
        Response response = null;
        try {
            response = call.execute();
            // Only a 2xx status counts as success; an IOException during the call also returns
            // false, while other exceptions reach the caller.
            return (response != null) ? response.isSuccessful() : false;
        } catch (IOException e) {
            return false;
        } finally {
            // The body is closed on every path so the connection can be released.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
