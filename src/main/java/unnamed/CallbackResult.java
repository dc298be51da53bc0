package unnamed;

/**
 * What a ResultCallback's helper hands back; the callers return none.
 */
public class CallbackResult {
}
