/*
 * Uploads one file as a chain of 5 MiB blocks, using one BlockUploader per block, and turns block
 * results into whole-file progress, success or error for a single listener. start begins at block
 * one. checkThenUpload first asks the server through FileInfoRequest how many bytes it already
 * has, then resumes from the next block. Each block success starts the next block until blockIndex
 * passes blockCount. The task then reports timing to analytics and passes on the last block's URL.
 * Callbacks are matched against the current blockUploader or infoRequest, so results from replaced
 * requests are ignored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.util.Date;

public class UploadTask implements LoadListener, BlockUploader.BlockUploadListener {

    interface UploadTaskListener {

        void onProgress(UploadTask task, float progress);

        void onSuccess(UploadTask task, String url);

        void onError(UploadTask task, int errorCode);
    }

    private final static int BLOCK_SIZE = 1024 * 1024 * 5;

    private final String filePath;

    private final String fileName;

    private final String uploadKey;

    private final int fileSize;

    /**
     * This is ceiling division. A 12 MiB file gives 2 full blocks plus one of 2 MiB, so 3 blocks.
     * An empty file gives 0.
     */
    private final int blockCount;

    private final boolean instant;

    private Context context;

    /**
     * This is the 1-based index of the block being sent. The upload counts as finished once it
     * exceeds blockCount.
     */
    private int blockIndex;

    private long time;

    private UploadTaskListener listener;

    private BlockUploader blockUploader;

    private FileInfoRequest infoRequest;

    public UploadTask(String path, String name, String key, boolean instant, Context context) {
        this.fileName = name;
        this.filePath = path;
        this.uploadKey = key;
        this.blockIndex = 1;
        File file = new File(path);
        long size = file.length();
        this.fileSize = (int) size;
        this.instant = instant;
        this.blockCount = this.fileSize / BLOCK_SIZE + (this.fileSize % BLOCK_SIZE == 0 ? 0 : 1);
        this.context = context;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getKey() {
        return this.uploadKey;
    }

    public void start(UploadTaskListener listener) {
        this.time = new Date().getTime();
        this.listener = listener;
        this.blockUploader = new BlockUploader(BLOCK_SIZE, this.context);
        this.blockUploader.upload(this.filePath, this.fileName, this.blockIndex, this.blockCount, this);
    }

    /**
     * The outcome of the size query comes back through onSuccess or onFailure. An exception thrown
     * by send is reported straight to the listener.
     */
    public void checkThenUpload(UploadTaskListener listener) {
        this.time = new Date().getTime();
        this.listener = listener;
        this.infoRequest = new FileInfoRequest(this.fileName, this.context);
                try {
                    this.infoRequest.send(this);
                } catch (Exception e) {
                    this.infoRequest = null;
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(this, ErrorCodes.fromException(e));
                    }
                }
    }

    public boolean isInstant() {
        return this.instant;
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        if (this.infoRequest == request) {
            this.infoRequest = null;
            if (this.listener != null) {
                this.listener.onError(this, errorCode);
            }
        }
    }

    /**
     * Resumes after the last complete block the server holds. For example, a size of 12582912 is 2
     * full blocks, so blockIndex becomes 3. Any size up to one block restarts at block one.
     */
    @Override
    public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
        if (this.infoRequest == request) {
            this.infoRequest = null;
            int uploadedSize = result.getIntValue("size");
            if (uploadedSize <= BLOCK_SIZE) {
                this.blockIndex = 1;
            } else {
                int uploadedBlockCount = uploadedSize / BLOCK_SIZE;
                this.blockIndex = uploadedBlockCount + 1;
            }
            this.blockUploader = new BlockUploader(BLOCK_SIZE, this.context);
            this.blockUploader.upload(this.filePath, this.fileName, this.blockIndex, this.blockCount, this);
        }
    }

    /**
     * Only the URL from the final block is passed on; URLs from earlier blocks are discarded.
     */
    @Override
    public void onBlockSuccess(BlockUploader upload, String url) {
        if (this.blockUploader == upload) {
            this.blockIndex += 1;
            if (this.blockIndex > this.blockCount) {
                this.blockUploader = null;
                reportCost();
                if (this.listener != null) {
                    this.listener.onSuccess(this, url);
                }
            } else {
                this.blockUploader = new BlockUploader(BLOCK_SIZE, this.context);
                this.blockUploader.upload(this.filePath, this.fileName, this.blockIndex, this.blockCount, this);
            }
        }
    }

    /**
     * Converts block bytes into a whole-file percentage. With a 12 MiB file, block 2 and 1 MiB
     * written, pos is 6291456 and the value is 50. The value is passed as a float but has already
     * been truncated to a whole number.
     */
    @Override
    public void onBlockProgress(BlockUploader upload, int writeBytes) {
        if (this.blockUploader == upload) {
            int pos = (this.blockIndex - 1) * BLOCK_SIZE + writeBytes;
            float f = 100.0f / fileSize;
            int v = (int)(f * pos);
            if (this.listener != null) {
                this.listener.onProgress(this, v);
            }
        }
    }

    @Override
    public void onBlockError(BlockUploader upload, int errorCode) {
        if (this.blockUploader == upload) {
            this.blockUploader = null;
            if (this.listener != null) {
                this.listener.onError(this, errorCode);
            }
        }
    }

    /**
     * Measures the time since start or checkThenUpload and sends it as an event in bucket 1 to 10,
     * labelled with the network type. For example, 4200 ms falls in bucket 5, which covers up to
     * 5000 ms. Nothing is sent when the elapsed time is not positive.
     */
    private void reportCost() {
        if (this.time > 0) {
            long cost = new Date().getTime() - this.time;
            if (cost > 0) {
                int range;
                if (cost <= 200) {
                    range = 1;
                } else if (cost <= 500) {
                    range = 2;
                } else if (cost <= 1000) {
                    range = 3;
                } else if (cost <= 3000) {
                    range = 4;
                } else if (cost <= 5000) {
                    range = 5;
                } else if (cost <= 10000) {
                    range = 6;
                } else if (cost <= 20000) {
                    range = 7;
                } else if (cost <= 30000) {
                    range = 8;
                } else if (cost <= 50000) {
                    range = 9;
                } else {
                    range = 10;
                }
                String name = "upload[" + NetworkUtil.getNetworkType(this.context) + "]" ;
                AnalyticsHelper.getEventTracker().send( new HitBuilders.EventBuilder()
                        .setCategory("ev_time")
                        .setAction("net_cost")
                        .setValue(range)
                        .setLabel(name)
                        .build());
            }
        }
    }
}
