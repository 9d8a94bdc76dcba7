/*
 * Covers the keep-alive start-up: the foreground service and the tap on its notification, the
 * order of the lifecycle callbacks, and what initKeepLive does when the foreground flag is false.
 * Static fields outlive a single test, so setUp clears the recorded launch activity.
 */
package com.lorsalin.libs.notif.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.config.ForegroundNotification;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;
import com.lorsalin.libs.notif.keeplive.service.KeepLiveForegroundService;
import com.lorsalin.libs.notif.utils.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepLiveTest {
    private Application app;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        // Without this reset a name recorded by an earlier test would make the first check of the
        // third test open an activity.
        CommonNotifUtils.mainActivityName = null;
    }

    @Test
    public void foregroundServiceShowsNotificationWhoseTapOpensLaunchActivity() throws Exception {
        KeepLiveUtil.initKeepLive(app, MainActivity.class.getName(), true);

        // Robolectric records the start request instead of running the service, so the recorded
        // intent is used to build it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepLiveForegroundService.class.getName(), started.getComponent().getClassName());
        KeepLiveForegroundService service = Robolectric.buildService(KeepLiveForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(Finals.NOTIFICATION_ID_RESIDENT, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.notification_default_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_default_content), notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        // Sending the content intent only queues the delivery; idling the main looper runs it, so
        // the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must open MainActivity with the action extra home.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra("action"));
    }

    @Test
    public void serviceReportsWorkingAndStop() {
        List<String> calls = new ArrayList<>();
        // A null click listener is accepted; only the callback order is under test.
        KeepLive.startWork(app, KeepLive.RunMode.ENERGY, new ForegroundNotification("t", "d", R.mipmap.icon_app_notification, null), new KeepLiveService() {
            @Override
            public void onWorking() {
                calls.add("working");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        });
        // startWork does not set KeepLiveUtil.mAppCtx, so the test assigns it before the service
        // is built.
        KeepLiveUtil.mAppCtx = app;
        // Built fresh rather than from the intent startWork recorded, which stays unread.
        ServiceController<KeepLiveForegroundService> controller = Robolectric.buildService(KeepLiveForegroundService.class).create().startCommand(0, 1);
        // onWorking once per start command, then onStop appended only when the service is
        // destroyed.
        assertEquals(List.of("working"), calls);
        controller.destroy();
        assertEquals(List.of("working", "stop"), calls);
    }

    @Test
    public void withoutForegroundNothingStartsButLaunchActivityIsRecorded() {
        CommonNotifUtils.openLaunchActivity(app);
        // With the name cleared in setUp, opening the launch activity starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        KeepLiveUtil.initKeepLive(app, MainActivity.class.getName(), false);
        // false skips the service start but still records MainActivity, so the next
        // openLaunchActivity works.
        assertNull(shadowOf(app).getNextStartedService());
        CommonNotifUtils.openLaunchActivity(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The context passed is the application, not an Activity, and Android requires NEW_TASK to
        // start an activity from such a context.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
