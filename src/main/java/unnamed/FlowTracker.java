/*
 * Holds the fields of one flow in a shared instance; callers set them, then each report method
 * sends the fields it needs to the flow tracker.
 */
package unnamed;

public enum FlowTracker {
    INSTANCE;
    private int flowId;
    private String flowName;
    private int flowStep;
    private String flowExtra;
    private int from;

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public void setFlowStep(int flowStep) {
        this.flowStep = flowStep;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setFlowExtra(String flowExtra) {
        this.flowExtra = flowExtra;
    }

    public void reportOnce() {
        Analytics.flowTracker.reportOnce(from);
    }

    public void reportFlow() {
        // Only a source of 1 sends the current step; any other source reports step 0.
        if (from == 1) {
            Analytics.flowTracker.reportFlow(flowId, from, flowStep);
        } else {
            Analytics.flowTracker.reportFlow(flowId, from, 0);
        }
    }

    public void reportFlowEnd() {
        Analytics.flowTracker.reportFlowEnd(flowName, flowStep, flowExtra);
    }
}
