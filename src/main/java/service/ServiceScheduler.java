package service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.protector.locker.pro.services.AppLockServiceRestarter;
import com.app.protector.locker.pro.services.AppLockerService;

/**
 * Starts the lock service and schedules the watchdog job that starts it again.
 */
public final class ServiceScheduler {
    public static final int RESTART_JOB_ID = 1;

    public static void startLockService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, AppLockerService.class));
    }

    /**
     * One job at a time: scheduling again replaces the pending one, and the job schedules itself
     * again each time it runs.
     */
    public static void scheduleService(Context context) {
        JobInfo job = new JobInfo.Builder(RESTART_JOB_ID, new ComponentName(context, AppLockServiceRestarter.class))
                .setMinimumLatency(60_000L)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static void showMessage(Context context, String message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
