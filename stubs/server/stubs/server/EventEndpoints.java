package stubs.server;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics intake: each upload's batch of events (the body's "name" array) is kept in the
 * order it came.
 */
public class EventEndpoints {
    private static final Map<StandInServer, EventEndpoints> INTAKES = new HashMap<>();

    private final List<JSONArray> batches = new ArrayList<>();

    static void register(StandInServer server) {
        final EventEndpoints events = new EventEndpoints();
        INTAKES.put(server, events);
        server.register("POST", "event/sync", call -> {
            JSONArray batch = call.body.getJSONArray("name");
            if (batch == null) {
                throw new StandInServer.Failure(400, "no events");
            }
            synchronized (events.batches) {
                events.batches.add(batch);
            }
            return null;
        });
    }

    public static EventEndpoints of(StandInServer server) {
        return INTAKES.get(server);
    }

    /** The batches received so far. */
    public List<JSONArray> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }
}
