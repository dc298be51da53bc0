package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A post's detail: reports on posts (posts live in HomeEndpoints).
 */
public class DetailEndpoints {

    private static final Map<StandInServer, DetailEndpoints> DETAILS = new LinkedHashMap<>();

    /** Each report as sent: reporter "uid", post "id", post "type", "reason". */
    public final List<JSONObject> reports = new ArrayList<>();

    static void register(final StandInServer server) {
        final DetailEndpoints detail = new DetailEndpoints();
        DETAILS.put(server, detail);
        server.register("POST", "feed/report", call -> detail.report(server, call));
    }

    public static DetailEndpoints of(StandInServer server) {
        return DETAILS.get(server);
    }

    private synchronized Object report(StandInServer server, Call call) {
        String uid = call.user().getString("id");
        String pid = call.param("id");
        boolean known = false;
        for (JSONObject post : HomeEndpoints.of(server).posts) {
            known |= post.getString("id").equals(pid);
        }
        if (!known) {
            throw new StandInServer.Failure(1006, "no post " + pid);
        }
        String reason = call.param("reason");
        if (reason == null || reason.isEmpty()) {
            throw new StandInServer.Failure(1009, "no reason");
        }
        JSONObject report = new JSONObject(new LinkedHashMap<String, Object>());
        report.put("uid", uid);
        report.put("id", pid);
        report.put("type", call.intParam("type", 0));
        report.put("reason", reason);
        reports.add(report);
        return new JSONObject();
    }
}
