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

    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * A 2x2 GIF of two frames, 20 ms each: all red, then all blue. Each pixel's code follows a
     * clear code, so the 3-bit LZW codes never grow.
     */
    private static byte[] twoFrameGif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        out.write(2); out.write(0); out.write(2); out.write(0);
        out.write(0x80); out.write(0); out.write(0);
        out.write(0xFF); out.write(0); out.write(0);
        out.write(0); out.write(0); out.write(0xFF);
        for (int color = 0; color < 2; color++) {
            out.write(0x21); out.write(0xF9); out.write(4); out.write(0); out.write(2); out.write(0); out.write(0); out.write(0);
            out.write(0x2C);
            out.write(0); out.write(0); out.write(0); out.write(0);
            out.write(2); out.write(0); out.write(2); out.write(0);
            out.write(0);
            out.write(2);
            int[] codes = {4, color, 4, color, 4, color, 4, color, 5};
            long bits = 0;
            for (int i = 0; i < codes.length; i++) {
                bits |= (long) codes[i] << (3 * i);
            }
            out.write(4);
            for (int i = 0; i < 4; i++) {
                out.write((int) (bits >> (8 * i)) & 0xFF);
            }
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void showsTheFramesOneAfterAnother() throws Exception {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setGifImage(twoFrameGif());
        Set<Integer> seen = new HashSet<>();
        Bitmap screen = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 300 && seen.size() < 2; i++) {
            Thread.sleep(2);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            screen.eraseColor(0);
            view.draw(new Canvas(screen));
            if (screen.getPixel(1, 1) != 0) {
                seen.add(screen.getPixel(1, 1));
            }
        }
        // The render thread's sleeps don't wait under Robolectric's clock, so it is stopped here.
        Field running = GifView.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(view, false);
        assertEquals(2, view.getMeasuredWidth());
        assertTrue("red frame drawn: " + seen, seen.contains(RED));
        assertTrue("blue frame drawn: " + seen, seen.contains(BLUE));
    }
}
