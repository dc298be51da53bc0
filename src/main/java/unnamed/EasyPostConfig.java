/*
 * Holds the quick post screen's helpers, all working through the application Context. loadPostData
 * reads a bundled JSON asset and parses it into PostData, and shouldShowTip reads and then sets a
 * stored flag. upload writes a bitmap to the cache directory as a PNG, wraps it in a one-picture
 * TextDraft, and starts a TextPublishTask whose result fires one of the two given runnables.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.quadetec.zensarex.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The quick post screen's material, its one-time swipe tip, and the upload of a finished page as
 * an image post.
 */
public class EasyPostConfig {

    private static final String TIP_SHOWN = "easy_post_tip_shown";

    public static PostData loadPostData() {
        try (InputStream in = MyApplication.getContext().getAssets().open("easypost/data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"), PostData.class);
        } catch (Exception e) {
            // Any read or parse failure becomes an unchecked exception naming the asset, so
            // callers never receive a null PostData.
            throw new IllegalStateException("easypost/data.json", e);
        }
    }

    /** True the first time only. */
    public static boolean shouldShowTip() {
        Context context = MyApplication.getContext();
        if (AppConfig.Prefs.getBoolean(TIP_SHOWN, context)) {
            return false;
        }
        // The flag is stored before returning true, so the next call, even in a later run, returns
        // false.
        AppConfig.Prefs.putBoolean(TIP_SHOWN, true, context);
        return true;
    }

    /** Saves the bitmap as a PNG and publishes it as a one-picture post. */
    public static void upload(Bitmap bitmap, final Runnable onSuccess, final Runnable onFail) {
        Context context = MyApplication.getContext();
        // The millisecond timestamp keeps file names distinct across uploads made at different
        // times.
        File file = new File(context.getCacheDir(), "easypost_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write reports failure and returns before anything is published.
            onFail.run();
            return;
        }
        MediaInfo picture = new MediaInfo(file.getPath());
        picture.setWidth(bitmap.getWidth());
        picture.setHeight(bitmap.getHeight());
        TextDraft post = new TextDraft();
        post.setMediaList(new ArrayList<>(Collections.singletonList(picture)));
        post.setPollOptions(new ArrayList<PollChoice>());
        post.setValidityTime(-1);
        post.setContent(AppInfo.generateId());
        new TextPublishTask(post, context, new PublishTask.Listener() {
            @Override
            public void onProgress(String taskId, float progress) {
            }

            @Override
            public void onTaskFinished(String taskId) {
                onSuccess.run();
            }

            @Override
            public void onTaskError(String taskId, int errorCode) {
                onFail.run();
            }
        }).start();
    }
}
