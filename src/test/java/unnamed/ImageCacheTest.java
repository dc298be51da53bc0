/*
 * Puts bytes into the image pipeline's main disk cache under the key for an image request. It then
 * asks ImageFileCache to write that image to a file and checks the file's folder, extension and
 * contents. The callback's result is read right after fetchToFile returns, so the test needs the
 * cached case to report before the call returns.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * A picture the pipeline already holds on disk (what an earlier load of it left) is copied out
     * as a file of its own in the app's cache, byte for byte, under the address's extension.
     */
    @Test
    public void pictureInThePipelineCacheIsStoredAsAFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A relative address with an upper-case extension; the stored file is expected to end in
        // lower-case .jpg.
        String url = "pics/photo.JPG";
        final byte[] bytes = "encoded picture bytes".getBytes("UTF-8");
        ImageRequest request = ImageRequestFactory.getInstance().createRequest(context, url, true);
        // The same encoded-image key the pipeline computes for this request, so the insert below
        // stands where an earlier download would be.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key, new WriterCallback() {
            @Override public void write(OutputStream os) throws IOException { os.write(bytes); }
        });

        // result[0] holds the file path and result[1] any error code, which goes into the failure
        // message.
        final String[] result = new String[2];
        ImageFileCache.getInstance().fetchToFile(context, url, new ImageFileCache.Callback2() {
            @Override public void onSuccess(String file) { result[0] = file; }
            @Override public void onError(int errCode) { result[1] = String.valueOf(errCode); }
        });

        assertNotNull("error " + result[1], result[0]);
        File stored = new File(result[0]);
        // The file lands in the same folder as ImageCache's cache files.
        assertEquals(ImageCache.getInstance().getCacheFile("x").getParentFile(), stored.getParentFile());
        assertTrue(stored.getName().endsWith(".jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }
}
