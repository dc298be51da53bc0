/*
 * Runs publish tasks one at a time through a process-wide singleton and reports their progress to
 * registered listeners on the Android main thread. submitTask() wraps a feed item in the matching
 * task type and records it with PublishTaskManager. It then either starts the task at once or
 * appends it to the pending list. Tasks call back through onProgress(), onTaskFinished() and
 * onTaskError(); the last two close the current task and start the next pending one. A task must
 * therefore end with one of those two calls for the queue to move on.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PublishQueue extends ListenerHolder implements PublishTask.Listener {

    // Tasks run one at a time; the others wait here in submission order.
    private final List<PublishTask> pendingTasks = new ArrayList<>();
    /**
     * Holds the running task, or null when idle; callbacks carrying any other task id are ignored.
     */
    private PublishTask currentTask;

    /**
     * The holder class defers creating the instance until getInstance() first touches it.
     */
    private static class SingletonHolder {
        public static PublishQueue instance = new PublishQueue();
    }

    private PublishQueue() { }

    public static PublishQueue getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * ListenerHolder stores the listeners, and the notify methods later skip any entry that is not
     * a ProgressListener.
     */
    public void addListener(ProgressListener listener) {
        super.register(listener);
    }

    public void removeListener(ProgressListener listener) {
        super.unregister(listener);
    }

    /**
     * Subtypes are checked in the order shown, and an item of none of these types returns null
     * without being recorded or queued. Example: with one task running, submitting a ForwardItem
     * adds a ForwardPublishTask to pendingTasks and returns its id at once.
     */
    public String submitTask(FeedItem item) {
        PublishTask task = null;
        if (item instanceof CommentItem) {
            task = new CommentPublishTask((CommentItem) item, MyApplication.getContext(), PublishQueue.this);
        } else if (item instanceof ForwardItem) {
            task = new ForwardPublishTask((ForwardItem) item, MyApplication.getContext(), PublishQueue.this);
        } else if (item instanceof TextDraft) {
            task = new TextPublishTask((TextDraft) item, MyApplication.getContext(), PublishQueue.this);
        } else if (item instanceof PicForwardDraft) {
            task = new PicForwardPublishTask((PicForwardDraft) item, MyApplication.getContext(), PublishQueue.this);
        } else if (item instanceof VideoForwardDraft) {
            task = new VideoForwardPublishTask((VideoForwardDraft) item, MyApplication.getContext(), PublishQueue.this);
        }

        if (task == null) return null;
        // The item is stored through PublishTaskManager before the task starts, and that manager
        // keeps it only when it is visible.
        item.setLiked(false);
        PublishTaskManager.getInstance().addTask(item);

        if (currentTask == null) {
            currentTask = task;
            currentTask.start();
            if (currentTask != null) {

                final String taskId = currentTask.getTaskId();
                // Listener callbacks are posted to the main thread rather than called here, so
                // onStart may arrive after submitTask() has returned.
                AndroidSchedulers.mainThread().scheduleDirect(
                        new Runnable() {
                            @Override
                            public void run() {
                                notifyStart(taskId);
                            }
                        }
                );
            }
        } else {
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
        }

        return task.getTaskId();
    }

    @Override
    public void onProgress(final String taskId, final float progress) {
        if (currentTask == null) return;
        if (!TextUtils.equals(currentTask.getTaskId(), taskId)) return;

        AndroidSchedulers.mainThread().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyProgress(taskId, progress);
                    }
                }
        );
    }

    @Override
    public void onTaskFinished(final String taskId) {
        // Completion reaches listeners through onError with code 0; there is no separate success
        // callback.
        if (currentTask == null) return;
        if (!TextUtils.equals(currentTask.getTaskId(), taskId)) return;

        // The current task is closed and cleared before the pending list is read, which lets the
        // next task take its place. With an empty list the queue becomes idle.
        currentTask.close();
        currentTask = null;

        AndroidSchedulers.mainThread().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyError(taskId, 0);
                    }
                }
        );

        synchronized (pendingTasks) {
            if (pendingTasks.size() > 0) {
                currentTask = pendingTasks.remove(0);
                currentTask.start();
                if (currentTask != null) {

                    final String nextId = currentTask.getTaskId();
                    AndroidSchedulers.mainThread().scheduleDirect(
                            new Runnable() {
                                @Override
                                public void run() {
                                    notifyStart(nextId);
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Does the same hand-over as onTaskFinished(), but passes the task's own error code to
     * listeners.
     */
    @Override
    public void onTaskError(final String taskId, final int errorCode) {
        if (currentTask == null) return;
        if (!TextUtils.equals(currentTask.getTaskId(), taskId)) return;

        currentTask.close();
        currentTask = null;

        AndroidSchedulers.mainThread().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyError(taskId, errorCode);
                    }
                }
        );

        synchronized (pendingTasks) {
            if (pendingTasks.size() > 0) {
                currentTask = pendingTasks.remove(0);
                currentTask.start();
                if (currentTask != null) {

                    final String nextId = currentTask.getTaskId();
                    AndroidSchedulers.mainThread().scheduleDirect(
                            new Runnable() {
                                @Override
                                public void run() {
                                    notifyStart(nextId);
                                }
                            }
                    );
                }
            }
        }
    }

    private void notifyStart(final String taskId) {
        // Each entry is dereferenced with get(), and entries that yield null or a
        // non-ProgressListener are skipped. The loop runs while holding the listeners lock.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                Object obj = listeners.get(i).get();
                if (obj != null && obj instanceof ProgressListener) {
                    ((ProgressListener) obj).onStart(taskId);
                }
            }
        }
    }

    private void notifyProgress(final String taskId, final float progress) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                Object obj = listeners.get(i).get();
                if (obj != null && obj instanceof ProgressListener) {
                    ((ProgressListener) obj).onProgress(taskId, progress);
                }
            }
        }
    }

    private void notifyError(final String taskId, final int error) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                Object obj = listeners.get(i).get();
                if (obj != null && obj instanceof ProgressListener) {
                    ((ProgressListener) obj).onError(taskId, error);
                }
            }
        }
    }

    /**
     * Lets callers outside the task callbacks raise start or error events on the main thread for
     * any id, whether or not that id is queued here.
     */
    public void postStart(final String id) {
        AndroidSchedulers.mainThread().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyStart(id);
                    }
                }
        );
    }

    public void postError(final String id, final int errorCode) {
        AndroidSchedulers.mainThread().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyError(id, errorCode);
                    }
                }
        );
    }

    /**
     * Callbacks arrive on the main thread, and onError also signals normal completion with code 0.
     */
    public interface ProgressListener {
        void onStart(String taskId);

        void onProgress(String taskId, float progress);

        void onError(String taskId, int errorCode);
    }
}
