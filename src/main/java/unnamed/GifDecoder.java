/*
 * Parses the GIF bytes itself. It reads the header and global colour table, then loops over
 * extension and image blocks; each image is LZW-decoded and painted onto one shared canvas, and a
 * snapshot of the canvas becomes a frame. A graphic control extension sets delay, transparency and
 * disposal for the next image only. Frames sit in a list guarded by this object, which other
 * threads read through nextFrame, getFrameCount and getFirstFrame while decoding goes on. free
 * stops both decoding and any later additions.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes a GIF on its own thread into full-size frames, reporting each to the listener as it is
 * ready. Frames can be shown while later ones are still decoding.
 */
public class GifDecoder extends Thread {

    /**
     * The GIF LZW table holds at most 4096 codes, since codes are at most 12 bits; prefix, suffix
     * and stack are sized to it.
     */
    private static final int MAX_CODES = 4096;

    /**
     * Set on the decoding thread once the header is read; both are zero before that.
     */
    public int width;
    public int height;

    private byte[] data;
    private InputStream stream;
    private final GifListener listener;
    private final List<GifFrame> frames = new ArrayList<>();
    /**
     * Index of the frame nextFrame returns next; guarded by this, like frames.
     */
    private int playIndex;
    /**
     * Read without the lock by the decode loop, so free from another thread stops decoding at the
     * next block.
     */
    private volatile boolean freed;

    /**
     * Read offset into data; only the decoding thread moves it.
     */
    private int pos;
    private int[] globalColors;
    private int background;
    private int delay;
    /**
     * -1 means no transparent colour, since palette indices run from 0 to 255. The value is set by
     * the last control extension and reset after each image, like delay and disposal.
     */
    private int transparentIndex = -1;
    private int disposal;

    public GifDecoder(byte[] data, GifListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public GifDecoder(InputStream stream, GifListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // A stream is read fully first, because decoding indexes data by absolute offset.
            if (data == null) {
                data = readAll(stream);
            }
            decode();
            // A freed decoder sends no completion. State -1 tells the listener that all frames are
            // in.
            if (!freed) {
                listener.onStateChanged(true, -1);
            }
        } catch (IOException | RuntimeException e) {
            listener.onStateChanged(false, 0);
        }
    }

    public synchronized int getFrameCount() {
        return frames.size();
    }

    public synchronized Bitmap getFirstFrame() {
        return frames.isEmpty() ? null : frames.get(0).bitmap;
    }

    /**
     * The frames in a loop: after the last decoded one comes the first again.
     */
    public synchronized GifFrame nextFrame() {
        if (frames.isEmpty()) {
            return null;
        }
        // With 3 frames the indices returned run 0, 1, 2, 0. playIndex is kept below the current
        // count, so frames added later join the loop once it reaches them.
        GifFrame frame = frames.get(playIndex % frames.size());
        playIndex = (playIndex + 1) % frames.size();
        return frame;
    }

    public synchronized void free() {
        // Frames already handed out keep their bitmaps; only the list is emptied, and nextFrame
        // then returns null.
        freed = true;
        frames.clear();
    }

    private void decode() throws IOException {
        // Only the three-letter prefix of the six signature bytes is checked, so any version
        // passes. Fewer than six bytes raises a runtime error, which run reports as failure.
        String signature = new String(data, 0, 6, "US-ASCII");
        if (!signature.startsWith("GIF")) {
            throw new IOException("not a GIF");
        }
        pos = 6;
        // Width and height are little-endian 16-bit values.
        width = u16();
        height = u16();
        int packed = u8();
        background = u8();
        // Skips the pixel aspect ratio byte.
        pos++;
        if ((packed & 0x80) != 0) {
            // Bit 7 flags a global table. Its entry count is 2 << (low three bits), so a value of
            // 7 gives 256 entries of three bytes each.
            globalColors = colors(2 << (packed & 7));
        }
        // One canvas for the whole screen persists across images, so each frame is composed on top
        // of what earlier ones left, as disposal allows.
        int[] canvas = new int[width * height];
        while (!freed) {
            // 0x2C starts an image and 0x21 an extension. Anything else, including the trailer,
            // ends decoding normally.
            int block = u8();
            if (block == 0x2C) {
                readImage(canvas);
            } else if (block == 0x21) {
                int label = u8();
                // Graphic control extension, read in order: the size byte, then flags with
                // disposal in bits 2 to 4 and transparency in bit 0. Next comes the delay in
                // hundredths of a second, turned into ms (5 becomes 50), then the transparent
                // index and the terminating zero.
                if (label == 0xF9) {
                    u8();
                    int flags = u8();
                    disposal = (flags >> 2) & 7;
                    delay = u16() * 10;
                    int index = u8();
                    transparentIndex = (flags & 1) != 0 ? index : -1;
                    u8();
                } else {
                    // Other extensions are skipped sub-block by sub-block; their label is already
                    // consumed.
                    skipBlocks();
                }
            } else {
                return;
            }
        }
    }

    private void readImage(int[] canvas) throws IOException {
        // The image's position and size within the screen, then flags for a local colour table
        // (bit 7) and interlacing (bit 6).
        int ix = u16(), iy = u16(), iw = u16(), ih = u16();
        int packed = u8();
        // A local table replaces the global one for this image only.
        int[] colors = (packed & 0x80) != 0 ? colors(2 << (packed & 7)) : globalColors;
        boolean interlaced = (packed & 0x40) != 0;
        if (colors == null) {
            throw new IOException("no color table");
        }
        // Indices come in stored row order. For interlaced images, interlacedRow maps stored row i
        // to its screen row.
        byte[] pixels = lzw(iw * ih);
        // Disposal 3 needs the canvas as it was before this image, so it can be put back after the
        // snapshot.
        int[] before = disposal == 3 ? canvas.clone() : null;
        for (int i = 0; i < ih; i++) {
            int row = interlaced ? interlacedRow(i, ih) : i;
            int y = iy + row;
            // Rows and columns beyond the screen are dropped, which clips an overhanging image
            // instead of writing out of range.
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = pixels[i * iw + x] & 0xFF;
                // A transparent pixel leaves the canvas as earlier frames left it. Indices beyond
                // a short table are skipped the same way.
                if (index != transparentIndex && index < colors.length) {
                    canvas[y * width + ix + x] = colors[index];
                }
            }
        }
        // The frame is a full-screen snapshot. A delay of 0, or no control extension at all,
        // becomes 100 ms.
        addFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888),
            delay > 0 ? delay : 100);
        // Disposal is applied after the snapshot. 2 clears only this image's rectangle to 0, 3
        // restores the saved canvas, and any other value leaves the drawing for the next frame to
        // build on.
        if (disposal == 2) {
            for (int y = iy; y < Math.min(height, iy + ih); y++) {
                Arrays.fill(canvas, y * width + ix, y * width + Math.min(width, ix + iw), 0);
            }
        } else if (before != null) {
            System.arraycopy(before, 0, canvas, 0, canvas.length);
        }
        // Control extension values apply to one image only, so they are reset here.
        transparentIndex = -1;
        delay = 0;
        disposal = 0;
    }

    private void addFrame(Bitmap bitmap, int frameDelay) {
        int count;
        // The lock covers only the list update, and the listener runs outside it, so threads
        // reading frames are not held while it runs. A frame that arrives after free is dropped
        // without a report.
        synchronized (this) {
            if (freed) {
                return;
            }
            frames.add(new GifFrame(bitmap, frameDelay));
            count = frames.size();
        }
        // count is 1 for the first frame, and grows by one for each later frame.
        listener.onStateChanged(true, count);
    }

    /**
     * Interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
     * every 2nd from 1.
     */
    private static int interlacedRow(int i, int h) {
        // For h = 10 the passes hold rows 0 and 8, then 4, then 2 and 6, then 1, 3, 5, 7 and 9. So
        // i = 3 maps to row 2, and i = 5 to row 1.
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            // Ceiling division gives the rows this pass covers; with h = 10, pass 1 gives (10 - 4
            // + 7) / 8 = 1.
            int rows = (h - starts[pass] + steps[pass] - 1) / steps[pass];
            if (i < rows) {
                return starts[pass] + i * steps[pass];
            }
            i -= rows;
        }
        // Only i >= h gets here, since the four passes together cover every row below h.
        return h - 1;
    }

    /**
     * Codes are packed least-significant bit first across length-prefixed sub-blocks, so datum and
     * bits carry leftover bits from one read to the next.
     */
    private byte[] lzw(int count) throws IOException {
        int minCodeSize = u8();
        // Codes below clear are literal indices; clear resets the table and end finishes the data.
        // For example, minCodeSize 8 gives clear 256, end 257, first free code 258, and 9-bit
        // codes.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        // A string is unwound from its last char to its first into stack, then popped so it comes
        // out in order. The extra slot holds the leading char in the not-yet-defined case.
        byte[] stack = new byte[MAX_CODES + 1];
        byte[] out = new byte[count];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int available = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0, datum = 0, written = 0, blockLeft = 0;
        // Stops as soon as count indices are written, even before the end code.
        while (written < count) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = u8();
                    // A zero-length sub-block ends the data early. The output is returned as it
                    // stands, and unfilled pixels stay at index 0.
                    if (blockLeft == 0) {
                        return out;
                    }
                }
                datum |= u8() << bits;
                bits += 8;
                blockLeft--;
            }
            // Takes the low codeSize bits. With codeSize 9, a datum of 0x3FF yields code 0x1FF and
            // leaves 1 bit.
            int code = datum & ((1 << codeSize) - 1);
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            // The first code after a clear is a literal. It is written as is and becomes old,
            // without adding a table entry.
            if (old == -1) {
                out[written++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in = code;
            int top = 0;
            // A code not yet in the table stands for the previous string plus that string's first
            // char. So that char is stacked first, and unwinding starts from old.
            if (code >= available) {
                stack[top++] = (byte) first;
                code = old;
            }
            // Follows prefix links back to a literal, stacking suffix chars in reverse.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            // The new entry is the previous string plus this string's first char. Once the table
            // is full, codes stay at 12 bits and no entries are added until a clear.
            if (available < MAX_CODES) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                // Code size grows when the next free code needs one more bit. With codeSize 9,
                // available reaching 512 makes codes 10 bits.
                if ((available & ((1 << codeSize) - 1)) == 0 && available < MAX_CODES) {
                    codeSize++;
                }
            }
            old = in;
            while (top > 0 && written < count) {
                out[written++] = stack[--top];
            }
        }
        // After the end code, the rest of this sub-block and any further ones up to the zero
        // terminator are skipped, so pos lands on the next block.
        pos += blockLeft;
        skipBlocks();
        return out;
    }

    private int[] colors(int n) {
        int[] table = new int[n];
        for (int i = 0; i < n; i++) {
            // Three bytes per entry, red then green then blue, stored as opaque ARGB.
            table[i] = 0xFF000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private void skipBlocks() {
        int size;
        while ((size = u8()) > 0) {
            pos += size;
        }
    }

    private int u8() {
        // There is no bounds check. Reading past the end throws ArrayIndexOutOfBoundsException,
        // which run reports as failure.
        return data[pos++] & 0xFF;
    }

    private int u16() {
        // Low byte first.
        return u8() | (u8() << 8);
    }

    /**
     * Reads until the stream ends, in 8 KB chunks; the stream is not closed here.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
