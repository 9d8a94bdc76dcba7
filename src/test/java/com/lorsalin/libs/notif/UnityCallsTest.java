/*
 * Checks three entry points a Unity game calls: a custom notification that a second call replaces,
 * a toast that gains a prefix, and a message sent from MainActivity, read from what is printed to
 * standard output.
 */
package com.lorsalin.libs.notif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    private MainActivity activity;
    private Application app;

    @Before
    public void setUp() {
        // Runs MainActivity through create, start and resume before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void customNotificationIsReplacedByTheNextCall() {
        CommonNotifUtils.createNotification("first");
        CommonNotifUtils.createNotification("second");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification, not two: the second call reuses id 111 and replaces the first.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(111);
        assertEquals("objectbox-browser", notification.getChannelId());
        // The text sits in a custom RemoteViews layout, not the standard extras, so the layout is
        // inflated into a FrameLayout to read tv_title.
        TextView title = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_title);
        assertEquals("second", title.getText().toString());
    }

    @Test
    public void toastPutsGoogleBeforeTheMessage() {
        CommonNotifUtils.createToast("hello");
        assertEquals("google hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void objectCallUnityMessagesCanvas() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            activity.objectCallUnity();
        } finally {
            // Restored in finally so a failing call does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        // trim drops the line separator that println adds.
        assertEquals("UnitySendMessage Canvas btnCallObjectClick Alien", printed.toString().trim());
    }
}
