/*
 * Checks push notifications from NotificationHelper: consecutive ids on the SCRL channel, a tap
 * that starts LuckyTimePushClickService and from there the launch activity, and the wrap of the
 * stored id counter after Integer.MAX_VALUE.
 */
package com.lorsalin.libs.notif.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static PushModel push(String title, String body) {
        PushModel model = new PushModel();
        model.setTitle(title);
        model.setBody(body);
        return model;
    }

    @Test
    public void pushesGetNextIdsOnChannelScrlAndTapOpensLaunchActivity() throws Exception {
        NotificationHelper.sendNotificationCompat(push("T1", "B1"));
        NotificationHelper.sendNotificationCompat(push("T2", "B2"));

        // Ids start at 0, so the second push is id 1; the first stays posted under id 0 rather
        // than being replaced.
        Notification second = shadowOf(manager).getNotification(1);
        assertEquals("SCRL", second.getChannelId());
        assertEquals("T2", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B2", second.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("T1", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));

        shadowOf(manager).getNotification(0).contentIntent.send();
        second.contentIntent.send();
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        // The tap is a service intent, so the saved intent is used to build
        // LuckyTimePushClickService by hand.
        assertTrue(shadowOf(second.contentIntent).isServiceIntent());
        // Records MainActivity before the service runs, so it has an activity to open.
        KeepLiveUtil.initKeepLive(app, MainActivity.class.getName());
        LuckyTimePushClickService service = Robolectric.buildService(LuckyTimePushClickService.class, tap).create().get();
        // create alone puts the service in the foreground, under id Integer.MIN_VALUE and with a
        // small icon set.
        assertEquals(Integer.MIN_VALUE, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        // onHandleIntent is called on the test thread, so the started activity is recorded by the
        // next line.
        service.onHandleIntent(tap);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idWrapsToZeroAfterMaxValue() {
        NotificationHelper.setLastNotificationId(app, Integer.MAX_VALUE);
        // After MAX_VALUE the next id is 0, not the overflowed Integer.MIN_VALUE, and counting
        // goes on from there.
        assertEquals(0, NotificationHelper.getLastNotificationIdAndAddSelf(app));
        assertEquals(1, NotificationHelper.getLastNotificationIdAndAddSelf(app));
    }
}
