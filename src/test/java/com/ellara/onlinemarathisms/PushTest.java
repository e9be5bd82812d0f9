/*
 * Robolectric tests for the two Firebase services, run with no network. A push given to the
 * messaging service must post one notification that cancels itself when tapped, and a later push
 * must take its place. A refreshed token must be written to the application's private preferences.
 * Results are read through the Robolectric shadow of NotificationManager and from the preferences
 * file.
 */
package com.ellara.onlinemarathisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellara.onlinemarathisms.Activities.MainActivity;
import com.ellara.onlinemarathisms.Support.MyFirebaseInstanceIdService;
import com.ellara.onlinemarathisms.Support.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A push posts a self-cancelling notification with its title and body that opens MainActivity; the next push replaces it. */
    @Test
    public void pushPostsNotificationOpeningMain() {
        // setupService builds the service and runs its onCreate, so onMessageReceived can be
        // called directly with a hand-built RemoteMessage.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("Diwali wishes", "New messages are waiting"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Diwali wishes", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New messages are waiting", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // flags holds several bits, so only the auto-cancel bit is tested; when it is set, a tap
        // on the notification also dismisses it.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The shadow of the PendingIntent gives back the Intent it wraps, and its component must
        // name MainActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        service.onMessageReceived(new RemoteMessage("Holi wishes", "Rang barse"));
        // The count stays at 1 and slot 0 now holds the new title, so the second notify replaced
        // the first. A different id or tag would leave two notifications here.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Holi wishes", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** A refreshed token is stored in the preferences "ApplicationSharedPre" under "newtoken". */
    @Test
    public void tokenRefreshStoresToken() {
        // Sets the token that onTokenRefresh is expected to read, so the stored value can be
        // compared with this exact string.
        FirebaseInstanceId.setToken("token-7f3a");
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        // The default of null makes a missing key fail the assertion instead of matching some
        // default string.
        assertEquals("token-7f3a", RuntimeEnvironment.getApplication()
                .getSharedPreferences("ApplicationSharedPre", Context.MODE_PRIVATE).getString("newtoken", null));
    }
}
