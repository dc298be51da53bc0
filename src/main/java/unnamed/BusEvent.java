/*
 * An immutable event value that pairs an id with an optional Bundle; the one-argument constructor
 * passes a null bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * An event posted on the EventBus: one of EventIds and its arguments, which may be null.
 */
public class BusEvent {

    public final int id;
    public final Bundle data;

    public BusEvent(int id, Bundle data) {
        this.id = id;
        this.data = data;
    }

    public BusEvent(int id) {
        this(id, null);
    }
}
