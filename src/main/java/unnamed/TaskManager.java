package unnamed;

import android.app.Application;

/**
 * The user's tasks: set up on every start of the splash screen.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private Application application;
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
}
