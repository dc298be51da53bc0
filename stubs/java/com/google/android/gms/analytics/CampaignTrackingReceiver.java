// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (play-services-analytics,
// not served by the registries here): the receiver of the install referrer broadcast, which
// subclasses extend.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /**
     * Empty; the library stores the install referrer.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
