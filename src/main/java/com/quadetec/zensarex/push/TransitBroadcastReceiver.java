/*
 * Opens the activity intent carried in the jumpIntent extra, then reports the push and the open to
 * analytics. pushType must be a decimal integer string, or parseInt throws after the activity has
 * launched.
 */
package com.quadetec.zensarex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Analytics;

public class TransitBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent jumpIntent = intent.getParcelableExtra("jumpIntent");
        context.startActivity(jumpIntent);
        Analytics.PushTracker.reportPushEvent(Integer.parseInt(intent.getStringExtra("pushType")),
                intent.getStringExtra("pushId"), 1);
        Analytics.OpenTracker.reportOpenSource(2);
    }
}
