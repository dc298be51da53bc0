/*
 * Each call passes both flags as plain booleans, side by side.
 */
package unnamed;

/**
 * Told the push settings whenever NotificationSettingManager loads or changes them.
 */
public interface SettingsListener {

    void onSettingsChanged(boolean pushEnabled, boolean offlineMessageEnabled);
}
