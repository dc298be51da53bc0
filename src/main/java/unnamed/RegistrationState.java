/*
 * A shared pair of ints kept apart from RegisterSession, so RegisterSession.reset does not clear
 * them; both start at 0.
 */
package unnamed;

/**
 * The step and type of the last follow action, read back by the register report.
 */
public class RegistrationState {

    private static final RegistrationState INSTANCE = new RegistrationState();

    private int step;
    private int type;

    public static RegistrationState getInstance() {
        return INSTANCE;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
