/*
 * Builds a tiny two-frame GIF byte by byte and plays it in a GifView under Robolectric. On each
 * round it draws the view into a bitmap and collects the colour of the bitmap's bottom-right
 * pixel. The view's own render thread moves between frames, so colorsShown polls with short sleeps
 * until both colours appear or 300 rounds pass. It then stops that thread through the view's
 * private running field. Each test asserts on the set of colours collected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.media.mediasdk.codec.GIF.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewTest {

    /**
     * Opaque ARGB values that match the two global colour table entries written below, so a drawn
     * pixel equals one of them.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * A GIF of two frames, 20 ms each: all red, then all blue. Each pixel's code follows a clear
     * code, so the 3-bit LZW codes never grow; each frame's codes fill one sub-block.
     */
    private static byte[] twoFrameGif(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        // Width and height are each written as one low byte and a zero high byte, little-endian,
        // so sizes must stay under 256.
        out.write(width); out.write(0); out.write(height); out.write(0);
        // Packed field 0x80 marks a global colour table, and its size bits of 0 give two entries:
        // red then blue, which become indices 0 and 1.
        out.write(0x80); out.write(0); out.write(0);
        out.write(0xFF); out.write(0); out.write(0);
        out.write(0); out.write(0); out.write(0xFF);
        for (int color = 0; color < 2; color++) {
            // A graphic control extension with a delay of 2 hundredths of a second, which is the
            // 20 ms per frame.
            out.write(0x21); out.write(0xF9); out.write(4); out.write(0); out.write(2); out.write(0); out.write(0); out.write(0);
            out.write(0x2C);
            out.write(0); out.write(0); out.write(0); out.write(0);
            out.write(width); out.write(0); out.write(height); out.write(0);
            // The image descriptor covers the whole screen from the origin and has no local table.
            // The next byte, 2, is the LZW minimum code size, so the clear code is 4, the end code
            // is 5 and codes start 3 bits wide.
            out.write(0);
            out.write(2);
            // A clear code before every pixel keeps the code table from growing, so every code
            // stays 3 bits. For 2x2 that is 4 pairs plus the end code: 9 codes.
            int[] codes = new int[2 * width * height + 1];
            for (int i = 0; i < width * height; i++) {
                codes[2 * i] = 4;
                codes[2 * i + 1] = color;
            }
            codes[codes.length - 1] = 5;
            // Codes are packed least significant bit first into one long, so 3 × codes.length must
            // not exceed 64. That holds only while width × height ≤ 10.
            long bits = 0;
            for (int i = 0; i < codes.length; i++) {
                bits |= (long) codes[i] << (3 * i);
            }
            // Rounds the bits up to whole bytes. The 2x2 frame's 9 codes take 27 bits, so 4 bytes;
            // the 2x1 frame's 5 codes take 15 bits, so 2 bytes. One sub-block holds them, followed
            // by the zero terminator.
            int size = (3 * codes.length + 7) / 8;
            out.write(size);
            for (int i = 0; i < size; i++) {
                out.write((int) (bits >> (8 * i)) & 0xFF);
            }
            out.write(0);
        }
        // The GIF trailer byte ends the stream after both frames.
        out.write(0x3B);
        return out.toByteArray();
    }

    /** The colours that the view's last pixel shows while the GIF plays. */
    private static Set<Integer> colorsShown(int width, int height) throws Exception {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setGifImage(twoFrameGif(width, height));
        Set<Integer> seen = new HashSet<>();
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stops early once both colours are seen; 300 rounds of 2 ms sleeps bound the wait.
        for (int i = 0; i < 300 && seen.size() < 2; i++) {
            Thread.sleep(2);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The bitmap is cleared to transparent each round, so a non-zero pixel means the view
            // drew a frame this time.
            screen.eraseColor(0);
            view.draw(new Canvas(screen));
            if (screen.getPixel(width - 1, height - 1) != 0) {
                seen.add(screen.getPixel(width - 1, height - 1));
            }
        }
        // The render thread's sleeps don't wait under Robolectric's clock, so it is stopped here.
        Field running = GifView.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(view, false);
        // With UNSPECIFIED specs the view measured itself to the GIF's own width.
        assertEquals(width, view.getMeasuredWidth());
        return seen;
    }

    @Test
    public void showsTheFramesOneAfterAnother() throws Exception {
        Set<Integer> seen = colorsShown(2, 2);
        assertTrue("red frame drawn: " + seen, seen.contains(RED));
        assertTrue("blue frame drawn: " + seen, seen.contains(BLUE));
    }

    /** A frame whose pixels end with its sub-block: the next frame still follows. */
    @Test
    public void aFrameEndingWithItsSubBlockIsFollowedByTheNext() throws Exception {
        // Two by one: the 5 codes take 15 of the 16 bits in the frame's 2-byte sub-block.
        Set<Integer> seen = colorsShown(2, 1);
        assertTrue("blue frame drawn: " + seen, seen.contains(BLUE));
    }
}
