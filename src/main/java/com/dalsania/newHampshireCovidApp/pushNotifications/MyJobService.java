/*
 * Firebase JobDispatcher job that only logs; returning false from onStartJob marks the work as
 * already done, and false from onStopJob asks not to reschedule it.
 */
package com.dalsania.newHampshireCovidApp.pushNotifications;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
