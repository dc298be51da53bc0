/*
 * Streams an in-memory byte array as an HTTP request body in 20 KiB chunks, flushing after each
 * chunk and telling a listener the running total written. contentLength reports the array size, so
 * the body is sent with a known length.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

class ProgressRequestBody extends RequestBody {

    interface WriteProgressListener {

        void onWriteProgress(int writeBytes);

    }

    private final byte[] data;

    private String contentType;

    private WriteProgressListener listener;

    ProgressRequestBody(byte[] data, String contentType, WriteProgressListener listener) {
        this.data = data;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.contentType);
    }

    @Override
    public long contentLength() throws IOException {
        return this.data.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int size = data.length;
        int unit = 1024 * 20;
        // This is ceiling division. 50000 bytes gives 2 full chunks of 20480 and a last one of
        // 9040, so 3 writes. An empty array gives no writes and no progress call.
        int block = size / unit + (size % unit == 0 ? 0 : 1);
        int pos = 0;
        for (int i = 0; i < block; i++) {
            int readSize;
            if (i != block - 1) {
                readSize = unit;
            } else {
                readSize = data.length - pos;
            }

            sink.write(data, pos, readSize);
            // Flushing each chunk makes the reported total follow bytes pushed out of the buffered
            // sink rather than bytes still held in it.
            sink.flush();
            pos += readSize;

            if (listener != null) {
                listener.onWriteProgress(pos);
            }
        }
    }
}
