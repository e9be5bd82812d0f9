// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a push service that is not
// rebuilt here; nothing arrives by itself, a run delivers a message by calling
// onMessageReceived(new RemoteMessage(title, body)) on the app's service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
