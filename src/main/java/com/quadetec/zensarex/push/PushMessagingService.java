/*
 * Passes each received message's key-value data map, with the service as the context, to
 * PushMessageHandler.onMessage and does nothing else.
 */
package com.quadetec.zensarex.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push entry: the push service hands each message here, and PushMessageHandler shows it.
 */
public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushMessageHandler.onMessage(this, message.getData());
    }
}
