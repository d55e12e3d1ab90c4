/*
 * Job service for the Firebase job dispatcher that only logs when a job starts. It returns false
 * from both callbacks, so each job counts as finished at once and is not rescheduled when stopped.
 */
package com.cyvolio.android.FCM;

import com.cyvolio.android.TygemApp;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String TAG = "SEOL";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        TygemApp.LOG("Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
