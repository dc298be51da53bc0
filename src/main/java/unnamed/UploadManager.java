/*
 * Queues file uploads, starts a task only while fewer than three are running, and tells registered
 * listeners and per-upload callbacks how each upload goes. uploadFileWithCallback derives a remote
 * name and a key from the path and name, builds an UploadTask, and either starts it or parks it in
 * waitingTasks. A task's success or error removes it from runningTasks and calls next, which
 * starts the oldest waiting task. Listener notifications are posted to the Android main thread,
 * while per-upload callbacks run on whatever thread the task reports from. init must supply the
 * Context before uploads begin.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadManager extends ListenerHolder implements UploadTask.UploadTaskListener {

    public interface UploadManagerListener {

        void onSuccess(String name, String url);

        void onProgress(String name, float progress);

        void onError(String name);
    }

    static class InstanceHolder {
        public static UploadManager instance = new UploadManager();
    }

    /**
     * Waiting tasks are guarded by synchronizing on this list. The two maps are concurrent maps,
     * so they are read without that lock. Running tasks are keyed by upload key, so two uploads
     * with the same path and name share one entry.
     */
    private final List<UploadTask> waitingTasks = new ArrayList<UploadTask>();
    private final Map<String, UploadTask> runningTasks = new ConcurrentHashMap<String, UploadTask>();
    private final Map<UploadTask, UploadCallback> waitingCallbacks = new ConcurrentHashMap<UploadTask, UploadCallback>();

    private Context context;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(UploadManagerListener listener) {
        super.register(listener);
    }

    public void removeListener(UploadManagerListener listener) {
        super.unregister(listener);
    }

    public void init(Context context) {
        this.context = context;
    }

    public String uploadFile(String name, String path, String extName, String installId) {
        return uploadFileWithCallback(name, path, extName, installId, null);
    }

    /**
     * Returns the remote file name, or null when path is empty or the file does not exist. A
     * stored record whose value equals the remote name marks an earlier upload of the same file
     * that never succeeded, because records are deleted on success. For such a file the task first
     * asks the server how much arrived and resumes from there.
     */
    public String uploadFileWithCallback(String name, String path, String extName, String installId, UploadCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String remoteName = name;
        String key = null;
        if (TextUtils.isEmpty(remoteName)) {
            remoteName = buildFileName(AppInfo.getAppId(), extName, installId);
            key = computeKey(path, remoteName);
        } else {
            key = computeKey(path, name);
        }
        String existed = UploadRecordStore.getInstance().getUploadedUrl(key);
        UploadTask task;
        if (!TextUtils.isEmpty(existed) && TextUtils.equals(existed, remoteName)) {
            task = new UploadTask(path, remoteName, key, true, this.context);
        } else {
            task = new UploadTask(path, remoteName, key, false, this.context);
        }
        final int status_archive = 3;
        int area = status_archive;
        if (this.runningTasks.size() < area) {
            startTask(task, callback);
        } else {
            // Queued tasks keep their callback until next() starts them.
            synchronized (this.waitingTasks) {
                if (callback != null) {
                    this.waitingCallbacks.put(task, callback);
                }
                this.waitingTasks.add(task);
            }
        }
        return remoteName;
    }

    private static String buildFileName(String appId, String extName, String installId) {
        String fullname;
        if (!TextUtils.isEmpty(extName)) {
            // For example, installId "i7", appId "42" and extName "png" give "i7-42.png". Without
            // extName the result is "i7-42".
            fullname = String.format("%s-%s.%s", installId, appId, extName);
        } else {
            fullname = String.format("%s-%s", installId, appId);
        }
        return fullname;
    }

    @Override
    public void onProgress(UploadTask task, float progress) {
        String key = task.getKey();
        if (this.runningTasks.containsKey(key)) {
            notifyProgress(task.getFileName(), progress);
        }
    }

    /**
     * Removing the task from runningTasks first makes a repeated or stale callback for the same
     * key a no-op. On success the resume record is deleted, so a later upload of the same file
     * starts from block one.
     */
    @Override
    public void onSuccess(UploadTask task, String url) {
        String key = task.getKey();
        if (this.runningTasks.remove(key) != null) {
            UploadRecordStore.getInstance().deleteRecord(key);
            notifySuccess(task.getFileName(), url);
            next();
        }
    }

    @Override
    public void onError(UploadTask task, int errorCode) {
        String key = task.getKey();
        if (this.runningTasks.remove(key) != null) {
            notifyError(task.getFileName());
            next();
        }
    }

    /**
     * The key is the MD5 of the MD5s of path and name, so it has a fixed length. It is null if
     * hashing throws.
     */
    private static String computeKey(String path, String name) {
        String s = null;
        try {
            s = MD5Helper.md5(MD5Helper.md5(path) + MD5Helper.md5(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Any waiting copy with the same key is dropped before the task is registered as running, so
     * one key never sits in both collections. A fresh upload saves a record, whose value is the
     * remote file name, that marks it resumable until it succeeds. An instant task keeps the
     * existing record. The wrapper calls the manager first, so runningTasks is already updated,
     * and next() may have started another task, before the caller's callback runs.
     */
    private void startTask(UploadTask task, UploadCallback callback) {
        removeWaiting(task.getKey());
        this.runningTasks.put(task.getKey(), task);
        UploadTask.UploadTaskListener listener = new UploadTask.UploadTaskListener() {
            @Override
            public void onProgress(UploadTask task, float progress) {
                UploadManager.this.onProgress(task, progress);
            }

            @Override
            public void onSuccess(UploadTask task, String url) {
                UploadManager.this.onSuccess(task, url);
                if (callback != null) {
                    callback.onUploadSuccess(url);
                }
            }

            @Override
            public void onError(UploadTask task, int errorCode) {
                UploadManager.this.onError(task, errorCode);
                if (callback != null) {
                    callback.onUploadFailed();
                }
            }
        };
        if (task.isInstant()) {
            task.checkThenUpload(listener);
        } else {
            task.start(listener);
            UploadRecordStore.getInstance().saveRecord(task.getKey(), task.getFileName());
        }
    }

    /**
     * If fewer than three tasks are running, starts the oldest waiting task along with the
     * callback stored for it. Each call starts at most one task, matching the single slot freed by
     * each finished task.
     */
    private void next() {
        final int activeTaskWaterLine = 3;
        UploadTask delegate = null;
        boolean needToStart = false;
        if (this.runningTasks.size() < activeTaskWaterLine) {
            synchronized (this.waitingTasks) {
                if (this.waitingTasks.size() > 0) {
                    delegate = this.waitingTasks.remove(0);
                    needToStart = true;
                }
            }
            if (needToStart) {
                startTask(delegate, this.waitingCallbacks.remove(delegate));
            }
        }
    }

    /**
     * Finds the task by a linear search on its key. It also drops that task's stored callback, so
     * the callback is not left behind in waitingCallbacks.
     */
    private UploadTask removeWaiting(String key) {
        int i = -1;
        UploadTask ret = null;
        synchronized (this.waitingTasks) {
            for (int j = 0; j < this.waitingTasks.size(); j++) {
                String k = this.waitingTasks.get(j).getKey();
                if (TextUtils.equals(k, key)) {
                    i = j;
                    break;
                }
            }
            if (i != -1) {
                ret = this.waitingTasks.remove(i);
                this.waitingCallbacks.remove(ret);
            }
        }
        return ret;
    }

    /**
     * Values over 100 are capped at 100. Listener references whose get() returns null, or that are
     * not an UploadManagerListener, are skipped.
     */
    private void notifyProgress(final String name, final float progress) {
        final float p = progress > 100 ? 100 : progress;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (UploadManager.this.listeners) {
                    Object instance = null;
                    for (int i = 0; i < UploadManager.this.listeners.size(); i++) {
                        instance = ((ListenerHolder.ListenerRef) UploadManager.this.listeners.get(i)).get();
                        if (instance != null && instance instanceof UploadManagerListener) {
                            UploadManagerListener target = (UploadManagerListener) instance;
                            target.onProgress(name, p);
                        }
                    }
                }
            }
        });
    }

    private void notifySuccess(final String name, final String url) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (UploadManager.this.listeners) {
                    Object instance = null;
                    for (int i = 0; i < UploadManager.this.listeners.size(); i++) {
                        instance = ((ListenerHolder.ListenerRef) UploadManager.this.listeners.get(i)).get();
                        if (instance != null && instance instanceof UploadManagerListener) {
                            UploadManagerListener target = (UploadManagerListener) instance;
                            target.onSuccess(name, url);
                        }
                    }
                }
            }
        });
    }

    private void notifyError(final String name) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (UploadManager.this.listeners) {
                    Object instance = null;
                    for (int i = 0; i < UploadManager.this.listeners.size(); i++) {
                        instance = ((ListenerHolder.ListenerRef) UploadManager.this.listeners.get(i)).get();
                        if (instance != null && instance instanceof UploadManagerListener) {
                            UploadManagerListener target = (UploadManagerListener) instance;
                            target.onError(name);
                        }
                    }
                }
            }
        });
    }
}
