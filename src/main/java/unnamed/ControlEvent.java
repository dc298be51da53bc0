/*
 * An immutable action with two int arguments. The one-argument constructor sets both arguments to
 * 0, for actions that carry no values.
 */
package unnamed;

/**
 * An event sent from the player controls to their listener.
 */
public class ControlEvent {

    public final ControlAction action;
    public final int arg1;
    public final int arg2;

    public ControlEvent(ControlAction action) {
        this(action, 0, 0);
    }

    public ControlEvent(ControlAction action, int arg1, int arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
