/*
 * A single callback that receives the whole NotificationSettingParams object each time.
 */
package unnamed;

/**
 * Told the notification settings that MessageSettingManager loaded or saved.
 */
public interface SettingsDataListener {

    void onDataLoaded(NotificationSettingParams settingsData);
}
