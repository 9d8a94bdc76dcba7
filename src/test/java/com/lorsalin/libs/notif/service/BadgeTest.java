/*
 * Checks the launcher icon badge: the timed job from LaunchIconRedDotJobService, its removal, and
 * the immediate show and clear calls of ShortcutBadgerUtils. Each count is read from the
 * badge_count extra of the last broadcast the application sent.
 */
package com.lorsalin.libs.notif.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.utils.ShortcutBadgerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    private Application app;
    private JobScheduler scheduler;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The launcher's badge receiver, without which ShortcutBadger sends nothing.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addReceiverIfNotPresent(launcher);
        packageManager.addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    private int lastBadgeCount() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // -1 stands for a last broadcast without badge_count.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    @Test
    public void timerJobAppliesCountAndRemoveCancelsAndClears() {
        LaunchIconRedDotJobService.startTimer(5000, 7);
        // The timer job is scheduled under id 1.
        JobInfo job = scheduler.getPendingJob(1);
        assertEquals(5000, job.getMinLatencyMillis());
        // The deadline is twice the delay: 5000 ms latency, 10000 ms deadline.
        assertEquals(10000, job.getMaxExecutionDelayMillis());

        // The job body is called directly with null parameters, as the scheduler here only records
        // jobs; it sends the count given to startTimer.
        Robolectric.buildService(LaunchIconRedDotJobService.class).create().get().onStartJob(null);
        assertEquals(7, lastBadgeCount());

        LaunchIconRedDotJobService.removeRedDot();
        // removeRedDot both cancels the pending job and sends a count of 0.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        assertEquals(0, lastBadgeCount());
    }

    @Test
    public void noDelayWaitsOneDay() {
        LaunchIconRedDotJobService.startTimer(0, 1);
        // A delay of 0 is replaced by one day: 86400000 ms is 24 × 60 × 60 × 1000.
        assertEquals(86400000L, scheduler.getPendingJob(1).getMinLatencyMillis());
    }

    @Test
    public void badgesShowAndClearNow() {
        ShortcutBadgerUtils.showBadges(3);
        // showBadges sends at once, without the job.
        assertEquals(3, lastBadgeCount());
        ShortcutBadgerUtils.clearBadges();
        assertEquals(0, lastBadgeCount());
    }
}
