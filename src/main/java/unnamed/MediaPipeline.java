/*
 * Keeps the stages in the order they were added and links each one as the previous stage's next,
 * so frames fed to the first stage flow down the chain. start runs from back to front, while stop
 * runs from front to back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of recording stages: each hands the frames it takes to the one added after it.
 */
public class MediaPipeline {

    public interface Stage {
        boolean start();

        void stop();

        void feed(Object frame);

        void setNext(Stage next);
    }

    private final List<Stage> stages = new ArrayList<>();

    public void add(Stage stage) {
        if (!stages.isEmpty()) {
            // The current tail is linked to the new stage before the new stage joins the list; the
            // first stage has no predecessor to link.
            stages.get(stages.size() - 1).setNext(stage);
        }
        stages.add(stage);
    }

    /**
     * Starts from the last stage, so that each is ready before frames reach it; false if any
     * fails.
     */
    public boolean start() {
        boolean ok = true;
        for (int i = stages.size() - 1; i >= 0; i--) {
            // The non-short-circuit &= still starts every remaining stage after one of them fails.
            ok &= stages.get(i).start();
        }
        return ok;
    }

    public void stop() {
        for (Stage stage : stages) {
            stage.stop();
        }
    }
}
