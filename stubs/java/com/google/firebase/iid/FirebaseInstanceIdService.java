// Stand-in for Firebase's FirebaseInstanceIdService: a push service that is not rebuilt here; a
// run sets a token with FirebaseInstanceId.setToken and calls onTokenRefresh() on the app's service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
