package com.lorsalin.libs.notif.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Job service that applies a launcher badge after a delay; only one job exists at a time because
 * scheduling and cancelling both use job id Finals.JOB_ID_LAUNCH_ICON_RED_DOT.
 */
public class LaunchIconRedDotJobService extends JobService {
    /**
     * Static, so the count set by startTimer is read by onStartJob only while the same process is
     * alive; a fresh process sees 1.
     */
    private static int badge_count = 1;

    static public void removeRedDot() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) return;
        // Cancels the pending badge job by the same id that startTimer schedules with, then
        // clears any badge already shown.
        jobScheduler.cancel(Finals.JOB_ID_LAUNCH_ICON_RED_DOT);
        ShortcutBadger.removeCount(context);
    }

    static public void startTimer(long delayMills, int badgeCount) {
        // Zero or negative delay falls back to Finals.DAY_MILLIS, one day.
        if (delayMills <= 0) {
            delayMills = Finals.DAY_MILLIS;
        }
        badge_count = badgeCount;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) return;
        ComponentName componentName = new ComponentName(context, LaunchIconRedDotJobService.class);
        // Reusing the id makes schedule replace any pending job, so a second call resets the
        // timer and badge count.
        JobInfo.Builder builder = new JobInfo.Builder(Finals.JOB_ID_LAUNCH_ICON_RED_DOT, componentName);
        //设置任务最少延迟时间
        builder.setMinimumLatency(delayMills);
        //设置任务最长执行时间，到了最长延迟时间后系统会自动执行该任务。
        builder.setOverrideDeadline(delayMills * 2);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ShortcutBadger.applyCount(getApplicationContext(), badge_count);
        // Returning false marks the work finished, since applyCount runs synchronously here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
