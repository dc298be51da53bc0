package unnamed;

import android.app.Application;

/**
 * The user's tasks: set up on every start of the splash screen.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private Application application;

    public static TaskManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
