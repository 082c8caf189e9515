/*
 * Turns Firebase Cloud Messaging data payloads into system notifications and stores refreshed
 * registration tokens. onMessageReceived logs the message and passes its data map to
 * sendNotification. sendNotification checks the login flag from SharedPreference: logged-in users
 * tap through to DashboardActivity with the id and type_id, and others go to LoginActivity. A
 * type_id of 1 also starts ServerSyncService. The payload's "id" serves as both the pending-intent
 * request code and the notification id.
 */
package com.dalsania.newHampshireCovidApp.pushNotifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalsania.newHampshireCovidApp.AppDatabase.ServerSyncService;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;

import java.util.Date;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private Intent intent;

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // Any exception while handling the payload, such as a missing or non-numeric "id", is
        // caught and only logged, and no notification is posted.
        try {
            if (remoteMessage.getNotification() != null) {

                Log.e("puchNotification1", String.valueOf(remoteMessage.getNotification()));
                Log.e("puchNotification1", String.valueOf(remoteMessage.getNotification().getTitle()));
                Log.e("puchNotification1", String.valueOf(remoteMessage.getNotification().getBody()));
            }
            // The shown title and text come only from the data map's "title" and "message" keys;
            // the notification part is only logged.
            if (remoteMessage.getData() != null) {
                sendNotification(remoteMessage.getData());

                Log.e("puchNotification", String.valueOf(remoteMessage.getData()));
                Log.e("puchNotification", remoteMessage.getData().get("title"));
                Log.e("puchNotification", remoteMessage.getData().get("message"));
            }
        }catch (Exception e){
            Log.e("puchNotificationError", String.valueOf(e));
        }
    }


    /**
     * The fresh token is logged and saved on the device; nothing here sends it to a server.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        Log.d("SplashActivity", "Refreshed token: g " + token);
        sendRegistrationToServer(token);
    }

    /** Stores the token where log-in, registration and set-password read it to send as device_token. */
    private void sendRegistrationToServer(String token) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("firebase token", token).apply();
    }

    /**
     * type_id may be absent, which skips the sync and leaves the notification_type extra null;
     * "id" must parse as an int.
     */
    private void sendNotification(Map<String, String> messageBody) {

        if (SharedPreference.getInstance().getBoolean(this, "IS_LOGGED_IN")) {
            // when user is logged in redirect the screen to dashboard; type 1 also starts a server sync
            if (messageBody.get("type_id") != null && Integer.parseInt(messageBody.get("type_id")) == 1) {
                // From Android O on, a service started while the app may be in the background must
                // use startForegroundService, and that service must then call startForeground
                // promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getApplicationContext(), ServerSyncService.class));
                }
                else {
                    startService(new Intent(getApplicationContext(), ServerSyncService.class));
                }
            }
            intent = new Intent(this, DashboardActivity.class);
            intent.putExtra("id", Integer.parseInt(messageBody.get("id")));
            intent.putExtra("notification_type", messageBody.get("type_id"));
        } else {
            // when user is logged out just redirect user on login screen.
            intent = new Intent(this, LoginActivity.class);
        }
        // If an instance of the target activity is already in its task, the activities above it
        // are closed rather than a new copy stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification id gets its own request code, so each tap carries its own extras and
        // FLAG_ONE_SHOT spends only that notification's pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(messageBody.get("id")) /* Request code */, intent,  PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(messageBody.get("title"))
                        .setContentText(messageBody.get( "message"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later a notification is only shown on an existing channel matching the
        // builder's channelId; creating a channel that already exists does not fail, so doing it
        // per message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        long notificationId = new Date().getTime() / 1000L % Integer.MAX_VALUE;

        // Reusing an id replaces the earlier notification: two pushes with id 5 leave one
        // notification showing the second title.
        notificationManager.notify(Integer.parseInt(messageBody.get("id")), notificationBuilder.build());
    }


}
