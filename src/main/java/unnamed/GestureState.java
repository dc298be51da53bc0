package unnamed;

/**
 * The state of a gesture in progress, handed along with each touch event that a dispatcher routes.
 */
public class GestureState {
}
