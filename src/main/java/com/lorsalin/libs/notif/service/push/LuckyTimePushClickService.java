/*
 * IntentService that the notifications from NotificationHelper start through a one-shot
 * PendingIntent when tapped, and each handled intent opens the launch activity via
 * CommonNotifUtils. On Android O and later, onCreate first creates a high-importance channel and
 * moves the service to the foreground with a minimal notification, before the intent is handled.
 */
package com.lorsalin.libs.notif.service.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.utils.Finals;

public class LuckyTimePushClickService extends IntentService {
    public static String CHANNEL_ID = "pushChannelId";
    public static String CHANNEL_NAME = "pushClick";

    public LuckyTimePushClickService() {
        super("pushClickServer");
    }

    /**
     * Needs API 26 because NotificationChannel and the channel-taking Notification.Builder
     * constructor exist only from there, and onCreate guards the call by SDK level.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundCompat() {
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_app_notification)
                .build();
        startForeground(Finals.NOTIFICATION_ID_PUSH_CLICK, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any exception while creating the channel or going foreground is printed and
            // swallowed, so onHandleIntent still runs.
            try {
                startForegroundCompat();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CommonNotifUtils.openLaunchActivity(this);

    }
}
