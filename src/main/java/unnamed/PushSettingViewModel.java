/*
 * Bridges NotificationSettingManager's push and offline-message switches to the UI. The setters
 * and checkSettings() forward to the manager, and results return through onSettingsChanged().
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

/**
 * Mirrors the two switches of NotificationSettingManager as LiveData. It registers itself with the
 * manager as soon as it is constructed and leaves it when cleared.
 */
public class PushSettingViewModel extends BaseViewModel implements SettingsListener {

    private MutableLiveData<Boolean> notifyLiveData = new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> messageLiveData = new MutableLiveData<Boolean>();

    public PushSettingViewModel(@NonNull Application application) {
        super(application);
        NotificationSettingManager.getInstance().register(this);
    }

    public MutableLiveData<Boolean> getNotifyLiveData() {
        return notifyLiveData;
    }

    public MutableLiveData<Boolean> getMessageLiveData() {
        return messageLiveData;
    }

    public void checkSettings() {
        NotificationSettingManager.getInstance().check();
    }

    /**
     * The LiveData is not updated here; it changes only once the manager calls back.
     */
    public void setNotifyEnabled(boolean enabled) {
        NotificationSettingManager.getInstance().setNotifyEnabled(enabled);
    }

    public void setMessageEnabled(boolean enabled) {
        NotificationSettingManager.getInstance().setMessageEnabled(enabled);
    }

    @Override
    protected void onCleared() {
        // Unregistering here pairs with the constructor's register call, so each model instance
        // stays registered for exactly its lifetime.
        NotificationSettingManager.getInstance().unregister(this);
        super.onCleared();
    }

    @Override
    public void onSettingsChanged(boolean pushEnabled, boolean offlineMessageEnabled) {
        notifyLiveData.postValue(pushEnabled);
        messageLiveData.postValue(offlineMessageEnabled);
    }
}
