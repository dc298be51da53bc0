/*
 * Reads SystemClock.elapsedRealtime, which keeps counting through deep sleep and is unaffected by
 * wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Measures a recording: stop() gives the milliseconds since start(), and keeps giving the same
 * value once stopped.
 */
public class Stopwatch {
    private long startTime;
    private long stopTime;
    private boolean stopped;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        stopped = false;
    }

    public long stop() {
        // Only the first stop() after start() reads the clock; later calls return the same
        // difference. For example, starting at 1000 and stopping at 4000 gives 3000 on every call.
        if (!stopped) {
            stopTime = SystemClock.elapsedRealtime();
            stopped = true;
        }
        return stopTime - startTime;
    }
}
