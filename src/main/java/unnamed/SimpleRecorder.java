/*
 * Recorder driven by event callbacks: an eventId 1 event with reason 0 configures the encoder from
 * a ConfigSection's region and opens it, and reason 1 closes the muxer. When recording finishes,
 * onRecordFinished inspects the output file, stops the timer and forwards success, path, encoder
 * size and duration to the FinishListener on a new thread.
 */
package unnamed;

import android.annotation.TargetApi;

import com.media.mediasdk.codec.FileUtil;
import com.media.mediasdk.codec.MP4HeadInfo;
import com.media.mediasdk.media.av.AvException;

@TargetApi(18)
public class SimpleRecorder extends AbstractRecorder implements EventDispatcher.EventHandler, Controllable
{
    /**
     * Receives the final report; when null, onRecordFinished does nothing.
     */
    private AbstractRecorder.FinishListener listener;

    private Muxer muxer;
    private Encoder encoder;
    private boolean started = false;
    private boolean finished = false;
    private Stopwatch timer = new Stopwatch();

    public SimpleRecorder()
    {
        super(TYPE_MODERN);
        started = false;
    }

    @Override
    protected void finalize() throws Throwable{
        super.finalize();
    }

    /**
     * Any eventId other than 1, and any reason other than 0 or 1, leaves the recorder untouched.
     */
    @Override
    public void onEvent(int eventId, int eventReason, ConfigNode params)
    {
        /* extract params */
        ConfigSection sec = null;
        ConfigRoot root = null;

        // params is cast by its own type code; any other code, or null, leaves both sec and root
        // null.
        if (params != null)
        {
            if (params.getType() == 3)
            { sec = (ConfigSection)params; }
            else if (params.getType() == 4)
            { root = (ConfigRoot)params; }
        }

        /* event switch */
        if (eventId == 0)
        {

        }
        else if (1 == eventId)
        {
            if (eventReason == 0)
            {
                if (encoder != null)
                {
                    /* build record params if needed */
                    if (sec != null)
                    {
                        // Video width, height, frame rate, bit rate and key-frame interval are
                        // copied from the section's region; without a section, open() runs with no
                        // new params set.
                        RecordParams rp = new RecordParams();
                        rp.videoFormat.width = sec.region.width;
                        rp.videoFormat.height = sec.region.height;
                        rp.videoFormat.frameRate = sec.region.frameRate;
                        rp.videoFormat.bitRate = sec.region.bitRate;
                        rp.videoFormat.keyFrameInterval = sec.region.keyFrameInterval;

                        encoder.setRecordParams(rp);
                    }

                    encoder.open();
                }
            }
            else if (1 == eventReason)
            {
                if (muxer != null)
                {
                    try
                    {
                        // A close failure is printed and swallowed.
                        muxer.close();
                    }
                    catch(AvException ex)
                    {ex.printStackTrace();}

                }
            }
        }
    }

    @Override
    public void onRecordFinished(final boolean success, final String outputPath)
    {
        if(null != listener)
        {
            // A failed recording sends no report.
            if(success)
            {
                MP4HeadInfo info = new MP4HeadInfo();
                FileUtil.checkFileReady(outputPath, info);
                boolean finished = success;
                if(info.exist_moov && info.exist_mdat){
                    finished = true;
                }
                if(finished){
                    timer.stop();
                }
                final boolean recorded = finished;
                // The size comes from the encoder, not from any requested values.
                final Dimension size = encoder.getSize();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordFinished(recorded,outputPath, size.getWidth(), size.getHeight(), timer.stop());
                    }
                };
                // The listener runs on its own thread, with timer.stop()'s return as the duration.
                Thread t = new Thread(r);
                t.start();

            }
        }
    }
}
