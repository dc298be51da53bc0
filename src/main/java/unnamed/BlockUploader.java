/*
 * Uploads one fixed-size slice of a file as a multipart POST and reports progress, success or an
 * error code to a listener. upload reads the slice with readBlock and wraps it in a
 * ProgressRequestBody whose write callbacks come back through onWriteProgress. It then enqueues
 * the request on the long-timeout HTTP client. The listener is stored per instance, so a second
 * upload on the same instance replaces the listener used by the first. Callers compare the
 * BlockUploader passed back to them to tell the current block from stale ones.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BlockUploader implements ProgressRequestBody.WriteProgressListener {

    interface BlockUploadListener {

        void onBlockProgress(BlockUploader upload, int writeBytes);

        void onBlockSuccess(BlockUploader upload, String url);

        void onBlockError(BlockUploader upload, int errorCode);
    }

    private final int blockSize;

    private BlockUploadListener listener;

    private Call call;

    private Context context;

    public BlockUploader(int blockSize, Context context) {
        this.blockSize = blockSize;
        this.context = context;
    }

    /**
     * blockIndex is 1-based and is sent as partNumber; total is the block count. The error codes
     * reported here are -1003 when no user is logged in, which is reported with a null uploader
     * before any read. -16001 means no bytes could be read for the block. -1001 means the response
     * is empty, is not JSON, or lacks code. Any other value is the server's code or one mapped
     * from the exception.
     */
    public void upload(String path, String name, int blockIndex, int total, BlockUploadListener listener) {
        UserSession userSession = AccountManager.getInstance().getAccount();
        if (userSession == null) {
            if (listener != null) {
                listener.onBlockError(null, -1003);
            }
            return;
        }
        // readBlock takes a 0-based index, hence the minus one. Block 3 with 5 MiB blocks starts
        // at byte 10485760.
        byte[] tb = readBlock(blockIndex - 1, new File(path), this.blockSize);
        // This field must be set before the request body exists, because progress callbacks from
        // the body read it.
        this.listener = listener;
        if (tb != null) {
            try {
                ProgressRequestBody rb = new ProgressRequestBody(tb, "application/octet-stream", this);
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", name, rb)
                        .addFormDataPart("partNumber", Integer.toString(blockIndex))
                        .addFormDataPart("total", Integer.toString(total))
                        .build();
                // The token and common params go in the query string; the id token, when the
                // account has one (the login exchange gives none), goes in a header.
                String url = ApiConfig.getHost() + "file/upload?token=" + userSession.getToken() + "&" + "zensarexParams" + "=" + ApiRequest.getCommonParams(this.context);
                Request.Builder builder = new Request.Builder().url(url).post(requestBody);
                if (userSession.getIdToken() != null) {
                    builder.header("idtoken", userSession.getIdToken());
                }
                Request request = builder.build();
                //创建一个Call
                this.call = HttpClients.getInstance().getLongClient().newCall(request);
                //执行请求
                call.enqueue(new Callback() {
                    // OkHttp calls this on its own worker thread, so listeners receive results off
                    // the main thread.
                    @Override
                    public void onFailure(Call c, IOException e) {
                        if (BlockUploader.this.listener != null) {
                            BlockUploader.this.listener.onBlockError(BlockUploader.this, ErrorCodes.fromException(e));
                        }
                    }

                    @Override
                    public void onResponse(Call c, okhttp3.Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            byte[] buf = null;
                            if (body != null) {
                                buf = body.bytes();
                            }
                            if (buf != null && buf.length > 0) {
                                String json = new String(buf, "UTF-8");
                                JSONObject obj = JSON.parseObject(json);
                                if (obj != null) {
                                    if (obj.containsKey("code")) {
                                        int code = obj.getIntValue("code");
                                        // Only code 1000 is treated as success. In that case
                                        // result.url is passed on, or null when it is absent.
                                        if (code == 1000) {
                                            JSONObject result = obj.getJSONObject("result");
                                            String logoUrl = null;
                                            if (result.containsKey("url")) {
                                                logoUrl = result.getString("url");
                                            }
                                            if (listener != null) {
                                                listener.onBlockSuccess(BlockUploader.this, logoUrl);
                                            }
                                        } else {
                                            if (listener != null) {
                                                BlockUploader.this.listener.onBlockError(BlockUploader.this, code);
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            BlockUploader.this.listener.onBlockError(BlockUploader.this, -1001);
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        BlockUploader.this.listener.onBlockError(BlockUploader.this, -1001);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    BlockUploader.this.listener.onBlockError(BlockUploader.this, -1001);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure, including a missing result object, ends up here and
                            // is reported as an error instead of escaping the callback.
                            e.printStackTrace();
                            if (listener != null) {
                                BlockUploader.this.listener.onBlockError(BlockUploader.this, ErrorCodes.fromException(e));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Failures while building the request are reported synchronously on the caller's
                // thread.
                e.printStackTrace();
                if (this.listener != null) {
                    this.listener.onBlockError(this, ErrorCodes.fromException(e));
                }
            }
        } else {
            if (this.listener != null) {
                this.listener.onBlockError(this, -16001);
            }
        }
    }

    /**
     * Forwards the cumulative bytes written for this block, not for the whole file.
     */
    @Override
    public void onWriteProgress(int writeBytes) {
        if (this.listener != null) {
            this.listener.onBlockProgress(this, writeBytes);
        }
    }

    /**
     * Returns the bytes of a 0-based block. It gives the full array when blockSize bytes were
     * read, and a trimmed copy for a shorter final block. It returns null at or past end of file,
     * or on an I/O error. Example: for a 12 MiB file with 5 MiB blocks, index 2 seeks to 10 MiB,
     * reads 2 MiB and returns a 2097152-byte copy.
     */
    private static byte[] readBlock(int blockIndex, File file, int blockSize) {
        RandomAccessFile r = null;
        int ret = -1;
        byte[] buf = new byte[blockSize];
        try {
            // The index is widened to long before multiplying, so offsets past 2 GiB do not
            // overflow int.
            long pos = (long) blockIndex * blockSize;
            r = new RandomAccessFile(file, "r");
            r.seek(pos);
            ret = r.read(buf);
            if (ret == -1) {
                return null;
            } else if (ret == blockSize) {
                return buf;
            } else {
                byte[] tb = new byte[ret];
                System.arraycopy(buf, 0, tb, 0, ret);
                return tb;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the partly filled buffer makes the caller see a failed read as having no
            // data.
            buf = null;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buf;
    }
}
