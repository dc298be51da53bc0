/*
 * Keeps one lazily created instance and a listener list that several threads can use. check and
 * updateSettings both reach the same path through send, and they differ only in whether the answer
 * is passed on. A load (request type 1) parses the reply into NotificationSettingParams and hands
 * it to every listener. A save (type 2) sends the params as a JSON body and ignores the reply.
 * Failures are dropped without any notice.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the account's notification settings from the server and saves them there; each listener
 * is told what a load answers. A save tells no one: the page that saves already shows its values.
 */
public class MessageSettingManager {
    private static MessageSettingManager instance;
    /**
     * CopyOnWriteArrayList lets onSuccess iterate over the listeners while another thread
     * registers one.
     */
    private final CopyOnWriteArrayList<SettingsDataListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The method is synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MessageSettingManager getInstance() {
        if (instance == null) {
            instance = new MessageSettingManager();
        }
        return instance;
    }

    public void register(SettingsDataListener listener) {
        // Duplicates are ignored, so a listener registered twice is still told only once per load.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void check() {
        send(new ApiRequest(1, MyApplication.getAppContext()), true);
    }

    public void updateSettings(NotificationSettingParams settingParams) {
        ApiRequest request = new ApiRequest(2, MyApplication.getAppContext());
        request.setBody(JSON.toJSONString(settingParams));
        send(request, false);
    }

    private void send(ApiRequest request, final boolean tell) {
        request.setPath("user/setting/notification", true);
        // Any exception thrown while starting the request is only printed, so callers never see
        // it.
        try {
            request.execute(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // A save's reply is neither parsed nor passed on.
                    if (!tell) {
                        return;
                    }
                    NotificationSettingParams params = result.toJavaObject(NotificationSettingParams.class);
                    for (SettingsDataListener listener : listeners) {
                        listener.onDataLoaded(params);
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
