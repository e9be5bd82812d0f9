package com.ellara.onlinemarathisms.Support;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.h;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void a(com.google.firebase.messaging.d_2 remoteMessage) {
        try{
            // Only the notification title and body are used; a message without a notification part
            // throws and is caught below.
            showNotification(remoteMessage.b().b(),remoteMessage.b().a());
        }
       catch (Exception e){
           e.printStackTrace();
       }

    }

    private void showNotification(String title, String body){
        try{
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the tap intent fire once only.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            h.c_2 notificationBuilder = new h.c_2(this);
            notificationBuilder.b(R.mipmap.ic_launcher);
            notificationBuilder.c(title);
            notificationBuilder.b(body);
            // The notification dismisses itself when tapped.
            notificationBuilder.a(true);
            notificationBuilder.a(soundUri);
            notificationBuilder.a(pendingIntent);

            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Id 0 is fixed, so each new message replaces the previous notification instead of
            // adding one.
            notificationManager.notify(0,notificationBuilder.a());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
