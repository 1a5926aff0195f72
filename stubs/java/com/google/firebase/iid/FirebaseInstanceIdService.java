package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's token service (not served here): a plain Service that calls
 * onTokenRefresh when it is started with the INSTANCE_ID_EVENT action.
 */
public class FirebaseInstanceIdService extends Service {
    public static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            onTokenRefresh();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
