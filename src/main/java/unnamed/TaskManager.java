/*
 * A single eager instance keeps an in-memory count for each event name. report adds one, log
 * reports and then writes a debug line, and count reads the number back. The counts start empty in
 * each process and are never written anywhere.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's tasks: set up on every start of the splash screen.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private Application application;
    /**
     * Every access synchronizes on the map itself, so report's read-then-put cannot lose an
     * increment when two threads report at once.
     */
    private final Map<String, Integer> done = new HashMap<>();
    /** The id of the user whose invitation this sign-up follows; null when there is none. */
    private String current;

    public static TaskManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Runs the user's pending tasks. The first commit names no task for them to run (the sign-up
     * steps call it as they open and leave), so there is nothing to do yet.
     */
    public void execute() {
    }

    /** Starts the user's tasks once sign-up ends; as with execute, none are named yet. */
    public void start() {
    }

    /** Counts one more of the user's actions of this kind (a comment, a repost...) toward the tasks. */
    public static void report(String event) {
        synchronized (instance.done) {
            Integer count = instance.done.get(event);
            // The first report of an event stores 1, and a second report of the same event makes
            // it 2.
            instance.done.put(event, count == null ? 1 : count + 1);
        }
    }

    /** Reports the action and writes it to the log. */
    public static void log(String event) {
        report(event);
        Log.d("TaskManager", event);
    }

    public static int count(String event) {
        synchronized (instance.done) {
            Integer count = instance.done.get(event);
            // An event that was never reported counts as 0.
            return count == null ? 0 : count;
        }
    }
}
