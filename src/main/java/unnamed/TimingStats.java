/*
 * Keeps shared timing fields that callers set before the record methods forward them to the timing
 * tracker. recordStartOnce and recordStopOnce send at most once each. recordResume sends a start
 * on its first call and a resume report on every later call.
 */
package unnamed;

public enum TimingStats {
    INSTANCE;

    private int type, source;

    private int duration;
    private boolean startReported, stopReported;

    private int resumeCount;

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void recordResume() {
        if (resumeCount == 0) {
            recordStart();
            // resumeCount never passes 1, so it acts as a first-call flag rather than a count.
            resumeCount++;
        } else {
            recordPause();
        }
    }

    public void recordStartOnce() {
        if (!startReported) {
            Analytics.timingTracker.reportOnce(duration);
            startReported = true;
        }
    }

    public void recordStart() {
        Analytics.timingTracker.reportStart(type, duration);
    }

    public void recordPause() {
        Analytics.timingTracker.reportResume(type, duration);
    }

    public void recordEnd() {
        Analytics.timingTracker.reportEnd(type, duration);
    }

    public void recordSource() {
        Analytics.timingTracker.reportSource(source, duration);
    }

    public void recordStopOnce() {
        if (!stopReported) {
            Analytics.timingTracker.reportStopOnce(type, duration);
            stopReported = true;
        }
    }
}
