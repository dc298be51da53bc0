/*
 * Plays a GIF inside a View. A GifDecoder decodes the image and reports progress back through
 * onStateChanged. Depending on decodeMode, that callback either shows the decoder's first frame
 * early or starts a GifRenderThread. The thread pulls frames into the shared frameBitmap and posts
 * to updateHandler, which invalidates on the handler's thread so onDraw paints the latest bitmap.
 * The running flag and the playThread reference together decide when the thread stops and whether
 * attaching to a window restarts it.
 */
package com.media.mediasdk.codec.GIF;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

import unnamed.GifDecoder;
import unnamed.GifFrame;
import unnamed.GifListener;

public class GifView extends View implements GifListener {
    /**
     * Advances the animation off the UI thread. It leaves its loop once running is cleared or once
     * another thread replaces it in playThread, so starting a new thread retires the old one at
     * its next check.
     */
    class GifRenderThread extends Thread {
        private GifRenderThread() {
        }

        public void run() {
            if (decoder == null) {
                return;
            }

            while (running && playThread == this) {
                // While paused, it polls every 10 ms instead of blocking, so clearing paused
                // resumes playback within about one poll.
                if (paused) {
                    SystemClock.sleep(10);
                    continue;
                }


                GifFrame frame = decoder.nextFrame();
                // frameBitmap is written here on the worker and read by onDraw on the handler's
                // thread; the message sent below is what triggers that redraw.
                frameBitmap = frame.bitmap;
                long interval = frame.delay;
                if (updateHandler == null) {
                    break;
                }
                Message msg = updateHandler.obtainMessage();
                updateHandler.sendMessage(msg);

                // Sleeping for the frame's own delay paces playback: a frame with delay 100 stays
                // on screen for about 100 ms plus the time needed to decode the next one.
                SystemClock.sleep(interval);
            }
        }

    }

    /**
     * Read in onStateChanged to decide when the first frame is shown and when the render thread
     * starts.
     */
    public enum DecodeMode {
        //停下来解析完才显示
        WAIT_FINISH((byte) 0x00),
        //边解析边显示
        SYNC_DECODER((byte) 0x01),
        //像电影胶布一幅幅帧显示
        COVER((byte) 0x02);

        final int code;

        DecodeMode(int code) {
            this.code = code;
        }
    }


    /**
     * Set by each setGifImage call after the previous decoder is freed; it stays null until the
     * first image is set.
     */
    private GifDecoder decoder = null;

    private Bitmap frameBitmap = null;
    /**
     * Volatile because the render thread reads it in its loop condition while the UI thread clears
     * it on detach.
     */
    private volatile boolean running = true;
    private boolean paused = false;
    /**
     * At -1, onDraw draws the bitmap unscaled at the padding origin; any other value scales it
     * into rect instead.
     */
    private int drawMode = -1;
    private int frameIndex = -1;
    private Rect rect = null;

    /**
     * Volatile so the render thread sees a replacement at once and exits its loop.
     */
    private volatile GifRenderThread playThread = null;

    private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The old decoder is freed before the new one is created. start() begins decoding, which later
     * calls back into this view as its GifListener.
     */
    private void setGifDecoderImage(byte[] gif) {
        if (decoder != null) {
            decoder.free();
            decoder = null;
        }
        decoder = new GifDecoder(gif, this);
        decoder.start();
    }

    private void setGifDecoderImage(InputStream is) {
        if (decoder != null) {
            decoder.free();
            decoder = null;
        }
        decoder = new GifDecoder(is, this);
        decoder.start();
    }

    public void setGifImage(byte[] gif) {
        setGifDecoderImage(gif);
    }

    public void setGifImage(InputStream is) {
        setGifDecoderImage(is);
    }

    /**
     * The raw resource stream goes to the decoder, and this method does not close it.
     */
    public void setGifImage(int resId) {
        Resources r = this.getResources();
        InputStream is = r.openRawResource(resId);
        setGifDecoderImage(is);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This acts only after a detach has cleared running. A fresh render thread starts only if
        // one had been started before; otherwise playback waits for onStateChanged.
        if (!running) {
            running = true;
            if (playThread != null) {
                playThread = new GifRenderThread();
                playThread.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running makes the render thread finish its current step and exit. playThread
        // keeps its reference, which onAttachedToWindow uses to decide whether to restart.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (decoder == null) {
            return;
        }

        // Until the render thread has produced a frame, the decoder's first frame is shown; if
        // that is not ready either, nothing is drawn.
        if (frameBitmap == null) {
            frameBitmap = decoder.getFirstFrame();
        }
        if (frameBitmap == null) {
            return;
        }

        // Restoring to the recorded count undoes the padding translation, so the translation does
        // not leak into later drawing on the same canvas.
        int sc = canvas.getSaveCount();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        if (drawMode == -1) {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(frameBitmap, null, rect, null);
        }

        canvas.restoreToCount(sc);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        int w;
        int h;


        // With no decoder, the content is 1x1; otherwise it is the GIF's size plus padding, raised
        // to the suggested minimum and then fitted to the parent's spec. A 100x80 GIF with 10 px
        // padding on every side asks for 120x100.
        if (decoder == null) {
            w = 1;
            h = 1;
        } else {
            w = decoder.width;
            h = decoder.height;
        }

        w += pleft + pright;
        h += ptop + pbottom;

        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());

        widthSize = resolveSize(w, widthMeasureSpec);
        heightSize = resolveSize(h, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * The mode only changes before any image is set; once a decoder exists, calls are ignored.
     */
    public void setGifImageType(DecodeMode type) {
        if (decoder == null) {
            this.decodeMode = type;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so messages
     * posted from the render thread or from decoder callbacks run invalidate() there.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            GifView.this.invalidate();
        }
    };

    /**
     * The view reacts only when onFrame is true. Which state values arrive comes from the decoder,
     * and the mode decides which of them shows a frame, which only redraws, and which starts the
     * render thread.
     */
    @Override
    public void onStateChanged(boolean onFrame, int state) {

        if (onFrame) {
            if (null != decoder) {
                switch (decodeMode) {
                    // Only state -1 matters here: with more than one frame, the render thread is
                    // started once; a single-frame image is just redrawn.
                    case WAIT_FINISH:
                        if (state == -1) {
                            if (decoder.getFrameCount() > 1) {
                                // The null check keeps repeated callbacks from starting a second
                                // render thread.
                                if (playThread == null) {
                                    playThread = new GifRenderThread();
                                    playThread.start();
                                }
                            } else {
                                invalidateLater();
                            }
                        }
                        break;
                    // State 1 shows the first frame at once; state -1 then behaves as in
                    // WAIT_FINISH.
                    case COVER:
                        if (state == 1) {
                            frameBitmap = decoder.getFirstFrame();
                            invalidateLater();
                        } else if (state == -1) {
                            if (decoder.getFrameCount() > 1) {
                                if (playThread == null) {
                                    playThread = new GifRenderThread();
                                    playThread.start();
                                }
                            } else {
                                invalidateLater();
                            }
                        }
                        break;
                    // State 1 shows the first frame and state -1 only redraws. Any other state
                    // starts the render thread if none exists, so playback can begin before state
                    // -1 arrives.
                    case SYNC_DECODER:
                        if (state == 1) {
                            frameBitmap = decoder.getFirstFrame();
                            invalidateLater();
                        } else if (state == -1) {
                            invalidateLater();
                        } else {
                            if (playThread == null) {
                                playThread = new GifRenderThread();
                                playThread.start();
                            }
                        }
                        break;
                }
            } else {
                Log.e("gif", "parse error");
            }
        }

    }

    /**
     * Posting a message instead of calling invalidate directly lets calls made on the decoder's
     * thread still redraw on the handler's thread.
     */
    private void invalidateLater() {
        if (updateHandler != null) {
            Message msg = updateHandler.obtainMessage();
            updateHandler.sendMessage(msg);
        }
    }
}
