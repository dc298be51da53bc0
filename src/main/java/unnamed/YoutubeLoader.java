/*
 * Fetches the video-info document, parses it as a query string, splits its stream map on commas
 * and parses each entry as another query string, making one YoutubeStream per usable entry.
 * Everything, the callbacks included, runs on one new thread named youtube-loader, so the Callback
 * is invoked off the main thread. Each call ends in a single onError or onLoaded, and onLoaded may
 * carry an empty list when every entry was skipped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the stream list of a YouTube video from its video-info document, on a background thread.
 * A failed connection reports ERROR_NETWORK; a document without streams reports ERROR_NO_STREAMS.
 */
public class YoutubeLoader {

    public static final int ERROR_NETWORK = -1000;
    public static final int ERROR_NO_STREAMS = -1001;

    public interface Callback {
        void onLoaded(YoutubeResult result);

        void onError(int err);
    }

    public static void load(Context context, final String videoId, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = read("https://www.youtube.com/get_video_info?video_id=" + videoId);
                } catch (IOException e) {
                    // Any IOException while connecting or reading ends the load here with
                    // ERROR_NETWORK; an HTTP error status also surfaces as an IOException from
                    // openStream.
                    callback.onError(ERROR_NETWORK);
                    return;
                }
                // The leading "?" makes Uri read the body as a query, so getQueryParameter finds
                // the field and percent-decodes it; for example, a body of
                // a=1&url_encoded_fmt_stream_map=x%2Cy yields "x,y".
                String map = Uri.parse("?" + body).getQueryParameter("url_encoded_fmt_stream_map");
                // A missing field and an empty value both count as no streams.
                if (TextUtils.isEmpty(map)) {
                    callback.onError(ERROR_NO_STREAMS);
                    return;
                }
                YoutubeResult result = new YoutubeResult();
                for (String entry : map.split(",")) {
                    // After the outer decoding each entry is still encoded one level, so parsing
                    // it again decodes its url, itag and type.
                    Uri fields = Uri.parse("?" + entry);
                    YoutubeStream stream = new YoutubeStream();
                    stream.url = fields.getQueryParameter("url");
                    String itag = fields.getQueryParameter("itag");
                    String type = fields.getQueryParameter("type");
                    // An entry without a url, or whose itag is not all digits, is skipped rather
                    // than failing the whole load; the digit check runs before parseInt.
                    if (TextUtils.isEmpty(stream.url) || itag == null || !itag.matches("\\d+")) {
                        continue;
                    }
                    stream.quality = Integer.parseInt(itag);
                    // type is a MIME string, and the first of mp4, 3gpp or webm found in it names
                    // the format, checked in that order; for example, "video/webm; codecs=..."
                    // gives WEBM, while a missing or unknown type gives "".
                    stream.format = type == null ? "" : type.contains("mp4") ? "MP4"
                        : type.contains("3gpp") ? "3GP" : type.contains("webm") ? "WEBM" : "";
                    result.streams.add(stream);
                }
                // Reached even when every entry was skipped, so result.streams can be empty.
                callback.onLoaded(result);
            }
        }, "youtube-loader").start();
    }

    /**
     * Reads the whole body into memory in 8 KB chunks and decodes it as UTF-8; try-with-resources
     * closes the stream on success and on failure alike.
     */
    private static String read(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
