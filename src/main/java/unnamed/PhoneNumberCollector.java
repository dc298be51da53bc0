/*
 * A process-wide singleton keeps the SIM numbers passed to collect in a LinkedHashSet, so each
 * number is held once and in first-seen order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the numbers read from the device's SIM cards during this run, each once.
 */
public class PhoneNumberCollector {

    private static final PhoneNumberCollector INSTANCE = new PhoneNumberCollector();

    private final Set<String> numbers = new LinkedHashSet<>();

    public static PhoneNumberCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that calls from several threads don't interleave on the set; a null list is
     * ignored.
     */
    public synchronized void collect(List<String> read) {
        if (read != null) {
            numbers.addAll(read);
        }
    }
}
