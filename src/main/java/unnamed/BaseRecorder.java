/*
 * Abstract recorder contract plus a factory that chooses the implementation. createDefault picks
 * by SDK level alone, and create turns a type code into a CameraRecorder or a MuxRecorder.
 * Subclasses supply configuration, lifecycle and frame-input methods.
 */
package unnamed;

import android.os.Build;

public abstract class BaseRecorder extends BaseComponent {
    public interface RecordCallback {
        /**
         * when record finished , will be call
         */
        public void onRecordFinished(boolean success, String output, int width, int height, long duration);
    }

    public static int TYPE_LEGACY = 1;
    public static int TYPE_MUXER = 2;


    static public int defaultType = TYPE_MUXER;

    static public BaseRecorder createDefault() {
        int type = defaultType;
        // defaultType is read but then replaced, so only the SDK level decides: for example, SDK
        // 19 gives CameraRecorder and SDK 21 gives MuxRecorder.
        if (Build.VERSION.SDK_INT <= 20) {
            type = TYPE_LEGACY;
        } else {
            type = TYPE_MUXER;
        }
        return create(type);
    }

    static public BaseRecorder create(int type) {
        // Unknown codes such as 0 or 3 fall back to TYPE_LEGACY, so one of the two branches below
        // always constructs an object.
        if (TYPE_LEGACY != type && TYPE_MUXER != type) {
            type = TYPE_LEGACY;
        }

        BaseRecorder obj = null;
        if (TYPE_LEGACY == type) {
            obj = new CameraRecorder();
        } else if (TYPE_MUXER == type) {
            obj = new MuxRecorder();
        }

        return obj;
    }

    public abstract void flush();

    public abstract void close();

    public abstract void open();

    public abstract void setRotation(int rotation);

    public abstract void setFrameRate(int frameRate);

    /**
     * The type argument is accepted but not stored.
     */
    protected BaseRecorder(int type) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    abstract public void release();
    abstract public void setSize(int width, int height);
    abstract public void setOutputPath(String videoPath);

    abstract public void setListener(RecordCallback callback);
    abstract public boolean startRecording();
    abstract public void stopRecording();
    abstract public void startCapture();

    abstract public void feedFrame(Object data);

}
