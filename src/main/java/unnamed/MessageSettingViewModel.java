/*
 * Exposes per-category notification switches and a summary text as LiveData, fed by
 * MessageSettingManager. The constructor registers the model as the manager's listener.
 * checkStatus() and registerCallback() forward requests to the manager. Results come back through
 * onDataLoaded(), which splits the item list into the separate LiveData by numeric type. Values
 * are set with postValue, so the callback may arrive on any thread.
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.List;

public class MessageSettingViewModel extends BaseViewModel implements SettingsDataListener {

    /**
     * Each category has one LiveData, which holds true when the item's value parses to 1 and stays
     * unset until a matching item arrives.
     */
    private MutableLiveData<Boolean> likeLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> commentLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> followLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mentionLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> repostLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> privateMessageLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> groupMessageLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> systemMessageLiveData = new MutableLiveData<>();
    private MutableLiveData<String> summaryLiveData = new MutableLiveData<>();

    public MessageSettingViewModel(@NonNull Application application) {
        super(application);
        MessageSettingManager.getInstance().register(this);
    }

    public MutableLiveData<Boolean> getLikeLiveData() {
        return likeLiveData;
    }

    public MutableLiveData<Boolean> getCommentLiveData() {
        return commentLiveData;
    }

    public MutableLiveData<Boolean> getFollowLiveData() {
        return followLiveData;
    }

    public MutableLiveData<Boolean> getMentionLiveData() {
        return mentionLiveData;
    }

    public MutableLiveData<Boolean> getRepostLiveData() {
        return repostLiveData;
    }

    public MutableLiveData<Boolean> getPrivateMessageLiveData() {
        return privateMessageLiveData;
    }

    public MutableLiveData<Boolean> getGroupMessageLiveData() {
        return groupMessageLiveData;
    }

    public MutableLiveData<Boolean> getSystemMessageLiveData() {
        return systemMessageLiveData;
    }

    public MutableLiveData<String> getSummaryLiveData() {
        return summaryLiveData;
    }

    public void checkStatus() {
        MessageSettingManager.getInstance().check();
    }

    /**
     * Forwards the given parameters to the manager's updateSettings(); no listener is added here.
     */
    public void registerCallback(NotificationSettingParams settingParams) {
        MessageSettingManager.getInstance().updateSettings(settingParams);
    }

    @Override
    public void onDataLoaded(NotificationSettingParams settingsData) {
        // A null payload changes nothing. Otherwise the summary is posted even when the item list
        // is null or empty.
        if (settingsData != null) {
            summaryLiveData.postValue(settingsData.getSummary());
            List<NotificationSettingItem> items = settingsData.getItems();
            if (items != null && items.size() > 0) {
                for (NotificationSettingItem item : items) {
                    updateLiveData(item);
                }
            }
        }
    }

    /**
     * Type codes map to fields as 1 like, 2 comment, 3 follow, 4 repost, 5 private message, 6
     * group message, 7 system message and 8 mention; any other type is ignored. The value string
     * is parsed as an int, so "1" posts true and "0" or "2" posts false. A non-numeric value
     * throws NumberFormatException out of onDataLoaded().
     */
    private void updateLiveData(NotificationSettingItem item) {
        switch (item.getType()) {
            case 1:
                likeLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 2:
                commentLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 3:
                followLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 4:
                repostLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 5:
                privateMessageLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 6:
                groupMessageLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 7:
                systemMessageLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;
            case 8:
                mentionLiveData.postValue(Integer.parseInt(item.getValue()) == 1);
                break;

            default:
                break;
        }
    }
}
