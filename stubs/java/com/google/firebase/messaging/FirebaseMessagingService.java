// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not
// served by the registries here in a version for the support library 28): the service that the
// push service starts with a message (action com.google.firebase.MESSAGING_EVENT, the message's
// data as the intent's extras); it hands the message to onMessageReceived, which subclasses override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // This runs on the main thread here; the library delivers messages on a background
            // thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
