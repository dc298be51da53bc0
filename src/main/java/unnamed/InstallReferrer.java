/*
 * Reports an install or an update once per version change, using a stored version code to tell a
 * first run from an upgrade. checkVersionUpdate compares that stored code with the running
 * package's code, reports with the current referrer state, then stores the new code so the same
 * version is not reported again. A registered receiver sets the referrer state to loaded when the
 * install referrer broadcast arrives, so the state sent depends on whether that broadcast came
 * before the check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public enum InstallReferrer {
    INSTANCE;

    private static final int TYPE_DIRECT = 1;

    private static final int TYPE_APP = 2;


    private static final int REFER_STATE_NONE = 1;

    private static final int REFER_STATE_LOADED = 2;

    private InstallReferrerReceiver referrerReceiver;

    private int installType;

    private int referrerState = REFER_STATE_NONE;

    public void checkVersionUpdate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("install_manager", Context.MODE_PRIVATE);
        // -1 means no version has been stored yet, which is treated as a first install.
        int lv = preferences.getInt("last_version", -1);
        PackageManager packageManager = context.getPackageManager();
        // Stays -1 if the package lookup fails; the stored code then becomes -1 and the next run
        // counts as a first install again.
        int cv = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            cv = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (lv == -1) {
            installType = TYPE_DIRECT;
            reportInstall();

            preferences.edit().putInt("last_version", cv).apply();
        } else if (lv < cv) {
            installType = TYPE_APP;
            reportInstall();

            preferences.edit().putInt("last_version", cv).apply();
        }
    }

    private void reportInstall() {
        Analytics.installTracker.reportInstall(installType, referrerState);
    }

    class InstallReferrerReceiver extends CampaignTrackingReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), "com.android.vending.INSTALL_REFERRER")) {
                LogUtil.d("wng", "GpInstallReceiver : "+intent.getExtras().toString());
                // Only this action changes the state; the extras are only logged.
                referrerState = REFER_STATE_LOADED;
            }
        }
    }

    public void registerReferrerReceiver(Context context) {
        if (null == context) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.vending.INSTALL_REFERRER");
        // The receiver is created once and reused by later registrations.
        if (referrerReceiver == null) {
            referrerReceiver = new InstallReferrerReceiver();
        }
        context.registerReceiver(referrerReceiver, intentFilter);
    }
}
