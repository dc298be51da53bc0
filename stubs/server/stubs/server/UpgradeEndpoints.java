package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The upgrade offer: the operator posts it, the app's upgrade check reads the last one posted.
 */
class UpgradeEndpoints {

    static void register(StandInServer server) {
        final JSONObject[] offer = {new JSONObject()};
        server.register("POST", "app/upgrade", call -> {
            synchronized (offer) {
                offer[0] = call.body;
            }
            return call.body;
        });
        server.register("GET", "app/upgrade", call -> {
            synchronized (offer) {
                return offer[0];
            }
        });
    }
}
