/*
 * Feeds data messages straight into MyFirebaseMessagingService.onMessageReceived on a service
 * built by Robolectric, then inspects what the shadow NotificationManager posted. deliver sets a
 * title, message, id and type_id. The id becomes the notification id and the tap intent's id
 * extra, and the type id becomes its notification_type extra. The login flag decides whether a tap
 * opens the dashboard or the login screen, and type 1 also starts ServerSyncService while logged
 * in. A token passed to onNewToken is expected to reach the backend with the next login.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalsania.newHampshireCovidApp.AppDatabase.ServerSyncService;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.pushNotifications.MyFirebaseMessagingService;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushMessageTest extends AppTestBase {
    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void deliver(String id, String typeId) {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Campus update").addData("message", "Take your assessment today.")
                .addData("id", id).addData("type_id", typeId).build();
        // A new service is built and created on every call, so no delivery shares an instance with
        // another.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    @Test
    public void loggedInUserGetsANotificationThatOpensTheDashboard() {
        SharedPreference.getInstance().saveBoolean(app(), "IS_LOGGED_IN", true);
        deliver("42", "2");

        // The notification is looked up by 42, the number carried in the id string "42".
        Notification posted = shadowOf(notifications()).getNotification(42);
        assertEquals("Campus update", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take your assessment today.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app().getString(R.string.default_notification_channel_id), posted.getChannelId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(42, tap.getIntExtra("id", 0));
        assertEquals("2", tap.getStringExtra("notification_type"));
        // A type 2 message starts no service.
        assertNull(shadowOf(app()).getNextStartedService());

        // A second message with a different id posts its own notification, and its tap intent
        // keeps its own extras rather than those of the first.
        deliver("43", "3");
        Intent second = shadowOf(shadowOf(notifications()).getNotification(43).contentIntent).getSavedIntent();
        assertEquals(43, second.getIntExtra("id", 0));
        assertEquals("3", second.getStringExtra("notification_type"));
    }

    @Test
    public void typeOneAlsoStartsTheUploadAndLoggedOutOpensLogIn() {
        SharedPreference.getInstance().saveBoolean(app(), "IS_LOGGED_IN", true);
        deliver("7", "1");
        assertEquals(ServerSyncService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // Clearing the preferences drops the login flag, so the tap leads to login and a type 1
        // message starts no upload.
        SharedPreference.getInstance().clearSharedPreference(app());
        deliver("8", "1");
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(8).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void aNewTokenReachesTheServerWithTheNextLogIn() throws Exception {
        createAccount("S1001", "a-long-password-1");
        // The token arrives before any login and must be sent along with the login that follows.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("device-token-abc");
        logIn("S1001", "a-long-password-1");
        assertEquals("device-token-abc", backend.deviceToken("S1001"));
    }

    @Test
    public void aMessageWithoutANumericIdPostsNothing() {
        SharedPreference.getInstance().saveBoolean(app(), "IS_LOGGED_IN", true);
        // An id that is not numeric leads to no posted notification, and no exception escapes the
        // call.
        deliver("none", "2");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
