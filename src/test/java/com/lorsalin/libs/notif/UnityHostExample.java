/*
 * Walks through each feature the plug-in offers, in the order a game might use them, and prints
 * the notifications, toast, started activity, badge counts and job settings that result instead of
 * asserting. Each helper reads from Robolectric's records of the application: the notification
 * manager's active list, the queue of started activities and the broadcasts sent.
 */
package com.lorsalin.libs.notif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;
import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;
import com.lorsalin.libs.notif.service.LaunchIconRedDotJobService;
import com.lorsalin.libs.notif.service.push.LuckyTimePushClickService;
import com.lorsalin.libs.notif.service.push.NotificationHelper;
import com.lorsalin.libs.notif.service.push.PushModel;
import com.lorsalin.libs.notif.utils.ShortcutBadgerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Plays the Unity game that loads this plug-in, and the device around it, printing what Android shows.
 * Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Prints id, channel, and the title and text extras of every active notification.
     */
    private void showNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Notification n = shown.getNotification();
            System.out.println("  notification " + shown.getId() + " on " + n.getChannelId() + ": "
                    + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    private void showStartedActivity() {
        // Takes the oldest started-activity intent not yet read, so each call consumes one.
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("  activity started: " + started.getComponent().getShortClassName() + ", action " + started.getStringExtra("action"));
    }

    private void showBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Assumes the last broadcast sent is the badge update; -1 stands for a missing badge_count
        // extra.
        System.out.println("  badge_count " + sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void playTheGame() throws Exception {
        System.out.println("Unity starts its player activity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeepLiveUtil.initKeepLive(MainActivity.class.getName());

        System.out.println("createNotification and createToast");
        CommonNotifUtils.createNotification("Hello from Unity");
        CommonNotifUtils.createToast("hi");
        showNotifications();
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

        System.out.println("sendNotification(2), two pushes");
        // Shows the resident notification at index 2.
        NotificationUtils.sendNotification(2);
        PushModel push = new PushModel();
        push.setTitle("Daily bonus");
        push.setBody("Your coins are waiting");
        NotificationHelper.sendNotificationCompat(push);
        // Sent twice, so the two copies take consecutive ids, 0 and 1, as PushNotificationTest
        // shows.
        NotificationHelper.sendNotificationCompat(push);
        showNotifications();

        System.out.println("The player taps the push; Android creates the service it starts");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the second push; sending its content intent only records a service start.
        shadowOf(manager).getNotification(1).contentIntent.send();
        // Robolectric does not create services by itself, so the recorded intent is used to build
        // the service and run one start command.
        Robolectric.buildService(LuckyTimePushClickService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Idling every looper, not only the main one, lets work the service posted to any thread
        // finish before the started activity is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        showStartedActivity();

        System.out.println("Badges, with a launcher that takes them");
        // Registers a launcher receiver for BADGE_COUNT_UPDATE so the badge calls below have
        // somewhere to send.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // Shows 5, then clears, printing the count each time from the latest broadcast.
        ShortcutBadgerUtils.showBadges(5);
        showBadge();
        ShortcutBadgerUtils.clearBadges();
        showBadge();

        System.out.println("startTimer(60000, 3); Android runs the job");
        // As BadgeTest shows, the latency equals the delay and the deadline is twice it, so this
        // prints 60000 and 120000.
        LaunchIconRedDotJobService.startTimer(60000, 3);
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        System.out.println("  job " + job.getId() + ", latency " + job.getMinLatencyMillis() + ", deadline " + job.getMaxExecutionDelayMillis());
        // The scheduler only records the job, so the job body is run by hand with null job
        // parameters.
        Robolectric.buildService(LaunchIconRedDotJobService.class).create().get().onStartJob(null);
        showBadge();
        // Cancels the job and sends a zero badge count, shown by the next print.
        LaunchIconRedDotJobService.removeRedDot();
        showBadge();

        // The last step sends the Unity message that UnityCallsTest checks.
        activity.objectCallUnity();
    }
}
