/*
 * Base class for recorders: it defines the callback that reports a finished recording (success,
 * output path, frame size, duration in milliseconds) and static factories that map a type code to
 * an implementation. createForDevice chooses the type from the SDK level and hands it to
 * createByType, which builds a SimpleRecorder for TYPE_MODERN and returns null otherwise.
 */
package unnamed;

import android.os.Build;

public abstract class AbstractRecorder extends BaseComponent
{
    /* record task finish callback */
    public interface FinishListener {
        void onRecordFinished(boolean success, String outputPath, int width, int height, long durationMS);
    }

    //legacy record impl
    public static int TYPE_LEGACY = 1;

    //modern record impl
    public static int TYPE_MODERN = 2;

    public static int defaultType = TYPE_MODERN;
    public static AbstractRecorder createForDevice()
    {
        int ty = defaultType;
        // SDK level 20 or lower maps to the legacy type, so the caller gets null there.
        if(Build.VERSION.SDK_INT <= 20)
        {
            ty = TYPE_LEGACY;
        }
        else
        {
            ty = TYPE_MODERN;
        }
        return createByType(ty);
    }

    public static AbstractRecorder createByType(int type)
    {
        //check params, set default impl
        if(TYPE_LEGACY != type && TYPE_MODERN != type)
        {
            // Unknown codes fall back to the legacy type.
            type = TYPE_LEGACY;
        }
        AbstractRecorder ret = null;
        //do create
        if(TYPE_LEGACY == type)
        {
            // no legacy implementation is created here
        }
        else if(TYPE_MODERN == type)
        {
            ret = new SimpleRecorder();
        }
        return ret;
    }


    protected AbstractRecorder(int type)
    {
    }


    @Override
    protected void finalize() throws Throwable{
        super.finalize();
    }
}
