/*
 * Reads and changes the two push switches through one server path, user/setting/push. check sends
 * a request with code 1, and each setter sends code 2 with one flag. Every successful reply goes
 * out to the registered listeners with both flags.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account's two push switches (push notifications, offline messages), kept on the server;
 * each listener is told both after every load or change.
 */
public class NotificationSettingManager {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot make two
     * managers.
     */
    private static NotificationSettingManager instance;
    /**
     * Copy-on-write, so listeners may register or unregister while a reply is being delivered
     * without disturbing the loop.
     */
    private final CopyOnWriteArrayList<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized NotificationSettingManager getInstance() {
        if (instance == null) {
            instance = new NotificationSettingManager();
        }
        return instance;
    }

    public void register(SettingsListener listener) {
        // The same listener is kept only once, so it is told once per reply.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SettingsListener listener) {
        listeners.remove(listener);
    }

    public void check() {
        send(new ApiRequest(1, MyApplication.getAppContext()));
    }

    public void setNotifyEnabled(boolean enabled) {
        ApiRequest request = new ApiRequest(2, MyApplication.getAppContext());
        request.putParam("pushEnabled", enabled);
        send(request);
    }

    public void setMessageEnabled(boolean enabled) {
        ApiRequest request = new ApiRequest(2, MyApplication.getAppContext());
        request.putParam("offlineMessageEnabled", enabled);
        send(request);
    }

    private void send(ApiRequest request) {
        request.setPath("user/setting/push", true);
        try {
            request.execute(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    for (SettingsListener listener : listeners) {
                        // Missing keys in the reply read as false through getBooleanValue.
                        listener.onSettingsChanged(result.getBooleanValue("pushEnabled"), result.getBooleanValue("offlineMessageEnabled"));
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            // A request that throws while being sent is only logged, and listeners hear nothing.
            e.printStackTrace();
        }
    }
}
