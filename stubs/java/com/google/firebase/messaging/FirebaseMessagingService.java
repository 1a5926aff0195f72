package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service (not served here): a plain Service that hands
 * a MESSAGING_EVENT intent's extras to onMessageReceived as a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onMessageReceived runs on the thread that starts the service here, whereas Firebase
        // calls it on a background thread.
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
