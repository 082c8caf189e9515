/*
 * Uploads locally stored assessment results to the server from a foreground service, deleting each
 * row once the server answers OK and stopping when none are left. onStartCommand either runs a
 * pass right away or, when offline, registers a ConnectionStateMonitor whose callback starts a
 * pass once the device is back online. A pass reads every row on a new thread and posts each one
 * through addAssesmentResult. The shared sending set stops a row already in flight from being
 * posted twice. The Retrofit callbacks release ids from that set, delete accepted rows, log the
 * user out on an auth reply, or restart the service after a network failure, and the foreground
 * notification is hidden while a client is bound and shown again on unbind.
 */
package com.dalsania.newHampshireCovidApp.AppDatabase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.models.AssesmentResultModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connectivity listener, so the monitor created in onStartCommand calls back into
 * onNetworkConnectionChanged.
 */
public class ServerSyncService extends Service implements ConnectionStateMonitor.ConnectivityReceiverListener {

    private static final String TAG = ServerSyncService.class.getSimpleName();

    /**
     * Extra key set on the intent that a tap on the notification sends back to this service.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION =
            "com.dalsania.newHampshireCovidApp.AppDatabase.ServerSyncService.started_from_notification";

    /**
     * Returned from onBind; LocalBinder declares no members, so a bound client receives only the
     * binder object itself.
     */
    private final IBinder mBinder = new LocalBinder();
    private NotificationManager mNotificationManager;
    /**
     * Bound to the HandlerThread started in onCreate; onDestroy clears its queue and quits its
     * looper.
     */
    private Handler mServiceHandler;
    /**
     * Stays null until a start finds the device offline; onDestroy and the last successful
     * deletion disable it when it exists.
     */
    private ConnectionStateMonitor connectionMonitor;
    /** Ids of the rows whose upload is under way. A pass skips them, so no row is sent twice at once. */
    private final Set<Integer> sending = ConcurrentHashMap.newKeySet();

    public class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {

        // Run this service as foreground
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "channel_01";

        // Notification channels exist only from Android O, and the notification built below names
        // this same channel id, so the channel must exist before startForeground posts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.action_accese_wifi_location), 3);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // Every startForeground call here uses the fixed id 12345678, so later calls replace this
        // one notification rather than adding another.
        startForeground(12345678, getNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "Service started");
        // When offline, the null check keeps repeated starts from registering a second monitor;
        // when online, a pass runs at once.
        if (!Utilities.isInternetConnected(getApplicationContext())) {
                // Wait for connectivity before syncing
                if (connectionMonitor == null) {
                    connectionMonitor = new ConnectionStateMonitor();
                    connectionMonitor.enable(this);
                    connectionMonitor.setConnectivityListener(this);

                }
            } else {
                checkDatabase();
            }


        Log.i(TAG, "Starting  service");
        startForeground(12345678, getNotification());
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    /**
     * Called from onStartCommand, from the connectivity callback and from a notification tap; the
     * database reads run on a new thread rather than the caller's.
     */
    private void checkDatabase() {

        Thread thread = new Thread(new Runnable() {
            public void run() {

                // With no stored rows there is nothing to send, so the service stops itself.
                if (AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().countAssesmentResult() != 0) {

                    List<AssesmentResultModel> data = AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().getAllAssesmentResultDesc();
                    // Each row read is posted once, in the order getAllAssesmentResultDesc returns
                    // them, unless its upload from an earlier pass is still under way.
                    for (int i = 0; i < data.size(); i++) {

                        // Set.add returns false for an id already present, so with rows 4 and 7
                        // stored and 7 still in flight, only row 4 is posted.
                        if (sending.add(data.get(i).getId()))
                            addAssesmentResult(data.get(i));
                    }
                    Log.e("data size", String.valueOf(data.size()));
                } else {
                    stopSelf();
                }
            }
        });
        thread.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // called when the configuration changes.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.i(TAG, "in onBind()");
        // While a client is bound the service runs without its notification; onUnbind restores it.
        stopForeground(true);
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {

        Log.i(TAG, "in onRebind()");
        stopForeground(true);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        Log.i(TAG, "Last client unbound from service");
        Log.i(TAG, "Starting foreground service");

        startForeground(12345678, getNotification());
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    @Override
    public void onDestroy() {

        // onDestroy quits the handler's looper, which ends the HandlerThread, and disables the
        // connectivity monitor only if one was created.
        stopSelf();
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
        if (connectionMonitor != null)
            connectionMonitor.disable(getApplicationContext());
    }

    /**
     * Builds the ongoing sync notification used by every startForeground call.
     */
    private Notification getNotification() {

        Intent intent = new Intent(this, ServerSyncService.class);

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // The PendingIntent that leads to a call to onStartCommand() in this service.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The PendingIntent to launch activity.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, DashboardActivity.class), 0);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setContentText("CCSNH Data Sync");

        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_icon_48));
        builder.setColor(Color.GREEN);
        builder.setContentTitle("CCSNH Data Sync");
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setTicker("CCSNH Data Sync");
        // A tap delivers the intent to onStartCommand, so it acts as a manual retry of the sync
        // pass.
        builder.setContentIntent(servicePendingIntent);
        builder.setWhen(System.currentTimeMillis());

        // This must match the channel id created in onCreate, or the notification has no channel
        // on Android O and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            builder.setChannelId("channel_01"); // Channel ID

        return builder.build();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Connectivity is checked again here rather than trusting isConnected; the sending set
        // keeps passes that overlap from reposting rows still in flight.
        if (Utilities.isInternetConnected(getApplicationContext())) {
            checkDatabase();
        }
    }

    /**
     * The caller has already put data's id into sending; every path releases it except an OK
     * reply, where the row is deleted and never read again.
     */
    public void addAssesmentResult(AssesmentResultModel data) {

        try {
            final HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("college_id", data.getCollege_id());
            // A remote_id of 0 is sent as an empty string, so the field is always present in the
            // form.
            if (data.getRemote_id() != 0) {
                hashMap.put("remote_id", data.getRemote_id());
            } else {
                hashMap.put("remote_id", "");
            }
            hashMap.put("details", data.getDetails());
            hashMap.put("report_result", data.getReport_result());
            hashMap.put("created_at", data.getCreated_at());
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> call = null;
            // The session token saved under "TOKEN" goes into the authcode header; enqueue returns
            // at once and the reply arrives in the callback.
            call = apiInterface.submitQuestionList(SharedPreference.getInstance().getString(this, "TOKEN"), hashMap);
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    // A deleted row is never read again; any other row may be sent by a later pass.
                    boolean kept = true;
                    try {

                        // Retrofit on Android delivers these callbacks on the main thread, so the
                        // database work below runs on new threads.
                        if (response.isSuccessful() || response.code() == 200) {
                            SessionResponse result = response.body();
                            // Only a null is_auth together with status "OK" deletes the row; any
                            // non-null is_auth goes to the logout branch.
                            if(result.getIs_auth()==null) {

                                if (result.getStatus().equals("OK")) {
                                    kept = false;
                                    Thread thread = new Thread(new Runnable() {
                                        public void run() {
                                            // The count is taken after the delete, so the upload
                                            // that removes the last row is the one that disables
                                            // the monitor and stops the service.
                                            AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().deleteAssesmentResult(data);

                                            if (AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().countAssesmentResult() == 0) {
                                                if (connectionMonitor != null)
                                                    connectionMonitor.disable(getApplicationContext());
                                                stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                                            }
                                        }
                                    });
                                    thread.start();
                                }
                            }else{
                                // Session is no longer valid: log the user out
                                SharedPreference.getInstance().saveBoolean(getApplicationContext(),"IS_LOGGED_IN",false);
                                SharedPreference.getInstance().clearSharedPreference(getApplicationContext());
                                // The service stops, but any unsent rows remain stored for a later
                                // start.
                                stopSelf();
                            }

                        }
                    } catch (Exception ex) {
                        // Any exception raised while handling the reply is logged, and the finally
                        // block still releases the id.
                        Log.d("exception_login", "" + ex);
                        ex.printStackTrace();
                    } finally {
                        if (kept) sending.remove(data.getId());
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    // The id is released before the restart so the next pass can resend this row.
                    sending.remove(data.getId());
                    Thread thread = new Thread(new Runnable() {
                        public void run() {

                            Log.e("Room log1", String.valueOf(AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().countAssesmentResult()));
                            // On a network failure, remaining rows restart the service, which
                            // checks connectivity again and resends those not under way. With no
                            // rows left, it stops.
                            if (AppDatabase.getAppDatabase(getApplicationContext()).applicationDao().countAssesmentResult() > 0) {
                                // Calling startService on a running service only delivers another
                                // onStartCommand, which rechecks connectivity.
                                startService(new Intent(getApplicationContext(), ServerSyncService.class));
                            } else {
                                stopService(new Intent(getApplicationContext(), ServerSyncService.class));
                            }
                        }
                    });
                    thread.start();
                }
            });
        } catch (Exception ex) {
            // If building or enqueuing the request throws, the id is released so a later pass can
            // try the row again.
            Log.d("exception_login", "" + ex);
            sending.remove(data.getId());

        }
    }

}
