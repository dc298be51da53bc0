/*
 * Helpers for end-to-end Robolectric tests. Static singletons outlive a test inside one JVM, so
 * the forget methods reach in by reflection and reset their fields, and each test calls the ones
 * it needs in its setup or teardown. launch and start drive an activity through its lifecycle,
 * runUntil moves the main looper on while real threads such as the network and the server keep
 * running, and follow chains from one screen to the next intent it fired. visibleTexts, findText
 * and capture read what a screen shows.
 */
package com.quadetec.zensarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would: opens the manifest's launcher activity, lets the main looper and
 * the requests run, follows the activities that the app starts, and reads what a screen shows.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Drops the account that an earlier test left in memory, as a new process would. */
    public static void forgetAccount() throws Exception {
        // instance is static, so set takes null as the receiver; the private field is looked up by
        // name at run time, and renaming it makes this throw NoSuchFieldException.
        java.lang.reflect.Field instance = unnamed.AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Drops the database sessions that an earlier test opened (AppManager's and DaoManager's are
     * static, PublishTaskManager's draft queue holds AppManager's, and their files went with that
     * test), as a new process would.
     */
    public static void forgetDatabases() throws Exception {
        // daoSession, taskQueue and session are instance fields, so each singleton is passed as
        // the receiver.
        java.lang.reflect.Field zensarex = unnamed.AppManager.class.getDeclaredField("daoSession");
        zensarex.setAccessible(true);
        zensarex.set(unnamed.AppManager.getInstance(), null);
        java.lang.reflect.Field drafts = unnamed.PublishTaskManager.class.getDeclaredField("taskQueue");
        drafts.setAccessible(true);
        // The queue gets a new, empty DraftManager rather than null.
        drafts.set(unnamed.PublishTaskManager.getInstance(), new unnamed.DraftManager());
        java.lang.reflect.Field upload = unnamed.DaoManager.class.getDeclaredField("session");
        upload.setAccessible(true);
        upload.set(unnamed.DaoManager.getInstance(), null);
    }

    /** Sends JSON to the stand-in server as its operator would, outside the app. */
    public static void post(stubs.server.StandInServer server, String path, com.alibaba.fastjson.JSONObject body) throws Exception {
        // getResponseCode() sends the request and waits for the reply, and any status other than
        // 200 fails the calling test.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("stand-in server answered " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    /** Opens the activity that the manifest names MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        // setPackage limits resolution to this app, so only its own launcher entry can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Opens the intent's activity; an intent that names none, the one the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            // The intent must resolve to an activity declared in the manifest; its package and
            // class are then copied into the intent.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The class is loaded by the name in the component, so the activity has to be on the
        // test's classpath.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) {
            // As on a device, an activity that finishes in onCreate goes straight to onDestroy.
            return controller.destroy().get();
        }
        // visible() attaches the window, so views are laid out and report their real visibility,
        // which visibleTexts and clicks depend on.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Lets the main looper run, its clock moving on in steps of 100 ms, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The timeout is measured in wall-clock time while each round moves the looper clock 100
        // ms; for example, a 500 ms timeout allows up to about 25 rounds of at least 20 ms each,
        // so looper time can run well past 500 ms.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after an idle, so a condition that already holds still
            // costs one 100 ms step.
            if (condition.getAsBoolean()) {
                return true;
            }
            // The real sleep gives background threads time to finish and post back to the main
            // looper.
            Thread.sleep(20);
        }
        // Callers that only want a pause pass a condition that never holds and ignore this false.
        return false;
    }

    /** Runs until the activity starts another one, then opens that one. */
    public static Activity follow(Activity from, long timeoutMillis) throws Exception {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final variables.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
        // null when nothing started in time; StartApp uses this to end its loop.
        return next[0] == null ? null : start(next[0]);
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The first TextView below the view, in layout order, that shows the text; null when none does. */
    public static View findText(View view, String text) {
        // The search is depth-first and, unlike visibleTexts, ignores visibility, so a hidden view
        // that holds the text is still found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also does the type check: a view that is not a group has no children
        // to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there; TextViews
        // with empty text are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes the screen's texts to NAME.txt and, where graphics are native, its window to NAME.png. */
    public static void capture(Activity activity, File dir, String name) throws Exception {
        // mkdirs leaves an existing folder as it is.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write((activity.getClass().getName() + "\n" + String.join("\n", visibleTexts(activity)) + "\n").getBytes("UTF-8"));
        }
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed 1080×1920 gives every capture the same size,
        // whatever display the test runs with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Drops the chat sync that an earlier test left waiting for its reply (ChatManager is static),
     * as a new process would.
     */
    /**
     * Drops the publish queue's task that an earlier test left running, and its unanswered request
     * with it (a late answer would still keep or drop its draft), as a new process would.
     */
    public static void forgetPublishQueue() throws Exception {
        // PublishQueue.currentTask and PublishTask.currentTask are two different fields that share
        // a name: the first holds the running task, the second that task's request.
        java.lang.reflect.Field current = unnamed.PublishQueue.class.getDeclaredField("currentTask");
        current.setAccessible(true);
        java.lang.reflect.Field request = unnamed.PublishTask.class.getDeclaredField("currentTask");
        request.setAccessible(true);
        Object task = current.get(unnamed.PublishQueue.getInstance());
        // Only a task with a request still in flight has one to cancel; the queue's slot is
        // cleared either way.
        if (task != null && request.get(task) != null) ((unnamed.ApiRequest) request.get(task)).cancel();
        current.set(unnamed.PublishQueue.getInstance(), null);
    }

    public static void forgetChatSync() throws Exception {
        java.lang.reflect.Field syncing = unnamed.ChatManager.class.getDeclaredField("syncing");
        syncing.setAccessible(true);
        // ChatManager.instance is read as a static field, and only its syncing flag is reset.
        syncing.set(unnamed.ChatManager.instance, false);
    }
}
