/*
 * Turns incoming Firebase push messages into a system notification that opens MainActivity.
 * onMessageReceived takes the title and body from the message's notification payload and hands
 * them to showNotification, which builds and posts the notification.
 */
package com.ellara.onlinemarathisms.Support;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        try{
            // A message without a notification payload makes getNotification return null; the
            // resulting exception is caught, and nothing is shown.
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }
       catch (Exception e){
           e.printStackTrace();
       }

    }

    private void showNotification(String title, String body){
        try{
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once; CLEAR_TOP brings an existing
            // MainActivity to the front and removes the activities above it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // The fixed id 0 means each new notification replaces the one still shown.
            notificationManager.notify(0,notificationBuilder.build());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
