/*
 * Checks the resident notifications that NotificationUtils posts: which model's text is shown, how
 * the refresh button moves to the next one and wraps round, and which action a tap carries. Each
 * test starts with the keep-alive service requested and MainActivity recorded.
 */
package com.lorsalin.libs.notif.keeplive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest {
    private Application app;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        KeepLiveUtil.initKeepLive(app, MainActivity.class.getName(), true);
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id under which resident notifications are posted, so each new one replaces the last.
        return shadowOf(manager).getNotification(-1203);
    }

    private void tap(int viewId) {
        // Inflates the notification's custom layout and clicks a view in it, firing the pending
        // intent attached to that view; idling then delivers the broadcast.
        shown().contentView.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsModelAndRefreshMovesToNextThenTapOpensIt() throws Exception {
        NotificationUtils.sendNotification(1);
        Notification notification = shown();
        assertEquals(NotificationUtils.mModels[1].getTitle(), notification.extras.getString(Notification.EXTRA_TITLE));
        // The title extra comes from model 1, while the text extra and the custom layout's
        // tv_title both show the slots content string.
        assertEquals(app.getString(R.string.notification_slots_content), notification.extras.getString(Notification.EXTRA_TEXT));
        TextView title = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.notification_slots_content), title.getText().toString());

        tap(R.id.iv_refresh);
        // Refresh from index 1 shows index 2, as (1 + 1) % RESIDENT_COUNT is 2.
        assertEquals(app.getString(R.string.notification_slots2_content), shown().extras.getString(Notification.EXTRA_TEXT));

        shown().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the refreshed notification opens the launch activity with action slots.
        assertEquals("slots", shadowOf(app).getNextStartedActivity().getStringExtra("action"));
    }

    @Test
    public void refreshWrapsFromLastToFirst() {
        NotificationUtils.sendNotification(3);
        tap(R.id.iv_refresh);
        // The default content means (3 + 1) % RESIDENT_COUNT came out 0, so index 3 is the last
        // one.
        assertEquals(app.getString(R.string.notification_default_content), shown().extras.getString(Notification.EXTRA_TEXT));
        CommonNotifUtils.openLaunchActivity(app);
        // openLaunchActivity called directly uses the action home.
        assertEquals("home", shadowOf(app).getNextStartedActivity().getStringExtra("action"));
    }
}
