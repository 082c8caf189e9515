/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves:
 * only the members this app calls, written for it.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that runs a job each time it is started; when onStartJob answers false (no work left
 * running) the service stops.
 */
public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!onStartJob(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
