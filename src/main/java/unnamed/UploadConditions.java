/*
 * Decides whether background uploads may run and how long to wait between attempts, reading
 * memory, battery and network state through the application context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;

import com.quadetec.zensarex.MyApplication;

public class UploadConditions {

    //内存使用不超过90%
    //电量不低于20%
    //网络连接
    public static boolean canUpload() {
        // Battery must be above 20, so exactly 20 blocks. Failed readings count as 0 memory use
        // and full battery, which leaves only the network check able to block.
        LogUtil.d("wng", "memoryUsage : " + getMemoryUsage() + " , batteryLeft : " + getBatteryLeft());
        return getMemoryUsage() < 0.9f && getBatteryLeft() > 20 && NetworkUtil.isNetworkAvailable(MyApplication.getAppContext());
    }

    public static float getMemoryUsage() {
        long availMem;
        long totalMem;
        try {
            ActivityManager manager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);

            availMem = info.availMem;
            totalMem = info.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
        // Zero readings return 0 so the division below never runs on a zero total.
        if (availMem == 0 || totalMem == 0) {
            return 0f;
        }

        // The float cast keeps the fraction: 4000 total with 1000 available gives 0.75.
        return (totalMem - (float) availMem) / totalMem;
    }

    public static int getBatteryLeft() {
        try {
            if (DeviceCapabilities.supportsBatteryProperty()) {
                BatteryManager batteryManager = (BatteryManager) MyApplication.getAppContext().getSystemService(Context.BATTERY_SERVICE);
                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Devices without the battery property, or a failed read, count as full.
        return 100;
    }

    public static int getUploadInterval() {
        // 10 seconds on Wi-Fi; 60 seconds on any other network type or none.
        return NetworkUtil.getNetworkType(MyApplication.getAppContext()) == NetworkUtil.NetworkType.NETWORK_WIFI ? 10000 : 60000;
    }
}
