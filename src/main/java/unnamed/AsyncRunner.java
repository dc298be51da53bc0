/*
 * Hands jobs to one shared background thread, so they run one after another in the order given.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one job at a time.
 */
public class AsyncRunner {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void execute(Runnable job) {
        worker.execute(job);
    }
}
