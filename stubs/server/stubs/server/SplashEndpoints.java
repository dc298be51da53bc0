package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash ads: the operator posts one, the app's splash screen reads the newest.
 */
class SplashEndpoints {

    static void register(StandInServer server) {
        final List<JSONObject> ads = new ArrayList<>();
        server.register("POST", "splash", call -> {
            synchronized (ads) {
                ads.add(call.body);
            }
            return call.body;
        });
        server.register("GET", "splash", call -> {
            synchronized (ads) {
                return ads.isEmpty() ? new JSONObject() : ads.get(ads.size() - 1);
            }
        });
    }
}
