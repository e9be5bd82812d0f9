/*
 * Stores each refreshed Firebase instance-ID token in private shared preferences. onTokenRefresh
 * fetches the current token, and saveToken writes it under the key newtoken in the
 * ApplicationSharedPre file, replacing any earlier value; commit writes synchronously before
 * returning.
 */
package com.ellara.onlinemarathisms.Support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshed token received");
        saveToken(refreshedToken);
    }

    private void saveToken(String token){
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("ApplicationSharedPre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("newtoken", token);
        editor.commit();
    }

}
