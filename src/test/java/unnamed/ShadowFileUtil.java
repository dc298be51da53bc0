/*
 * Robolectric shadow of FileUtil.MP4FileReady that reads a file's top-level MP4 boxes one after
 * another and records in the MP4HeadInfo whether moov and mdat occur and whether moov comes first.
 * It returns -1 for a missing path or a read error and 0 otherwise.
 */
package unnamed;

import com.media.mediasdk.codec.FileUtil;
import com.media.mediasdk.codec.MP4HeadInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the media SDK's native MP4 check (libmediasdk, which the JVM can't load): walks the
 * file's top-level boxes and tells whether moov and mdat are there and in which order.
 */
@Implements(FileUtil.class)
public class ShadowFileUtil {

    @Implementation
    protected static long MP4FileReady(String path, MP4HeadInfo info) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            while (true) {
                // The 32 bit size is read unsigned; a size of 1 means a 64 bit size follows,
                // making the header 16 bytes.
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, "ISO-8859-1");
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if ("moov".equals(name)) {
                    info.exist_moov = true;
                    // True only when moov comes before any mdat: for the muxer shadow's output,
                    // mdat then moov, it stays false.
                    info.is_moov_before_mdat = !info.exist_mdat;
                } else if ("mdat".equals(name)) {
                    info.exist_mdat = true;
                }
                // A size below its own header, 0 included, can't be skipped, so the walk ends
                // there.
                if (size < header) {
                    return 0;
                }
                in.skipBytes((int) (size - header));
            }
        } catch (EOFException e) {
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
