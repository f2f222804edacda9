/*
 * Job that, when the app lock preference is on (default true), starts the lock service and asks
 * the scheduler to schedule it again.
 */
package com.app.protector.locker.pro.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.app.protector.locker.pro.data.preference.AppPreference;

import service.ServiceScheduler;

public class AppLockServiceRestarter extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        if (AppPreference.getInstance(this).getBoolean("enable_app_lock_option", true)) {
            ServiceScheduler.startLockService(this);
            ServiceScheduler.scheduleService(this);
        }
        // Returning false tells JobScheduler the work finished synchronously, so no jobFinished
        // call is needed.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if it is stopped early.
        return true;
    }
}
