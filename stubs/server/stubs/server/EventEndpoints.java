package stubs.server;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics intake: each upload's batch of events (the body's "name" array) is kept in the
 * order it came; a test can have the next upload refused.
 */
public class EventEndpoints {
    private static final Map<StandInServer, EventEndpoints> INTAKES = new HashMap<>();

    private final List<JSONArray> batches = new ArrayList<>();
    private final List<JSONArray> refused = new ArrayList<>();
    private boolean refuseNext;

    static void register(StandInServer server) {
        final EventEndpoints events = new EventEndpoints();
        INTAKES.put(server, events);
        server.register("POST", "event/sync", call -> {
            JSONArray batch = call.body.getJSONArray("name");
            synchronized (events.batches) {
                if (events.refuseNext) {
                    events.refuseNext = false;
                    events.refused.add(batch);
                    throw new IllegalStateException("intake down");
                }
                events.batches.add(batch);
            }
            return null;
        });
    }

    public static EventEndpoints of(StandInServer server) {
        return INTAKES.get(server);
    }

    /** The next upload gets an error page (HTTP 500), as from an intake that is down. */
    public void refuseNext() {
        synchronized (batches) {
            refuseNext = true;
        }
    }

    /** The batches refused so far. */
    public List<JSONArray> refused() {
        synchronized (batches) {
            return new ArrayList<>(refused);
        }
    }

    /** The batches received so far. */
    public List<JSONArray> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }
}
