/*
 * Posts a notification built from a PushModel's title and body. Its notification id comes from a
 * counter in SharedPreferences that grows by one per post and wraps back to zero at
 * Integer.MAX_VALUE. sendNotificationCompat reserves that id and makes a one-shot PendingIntent
 * that starts LuckyTimePushClickService. On Android O and later it creates the "SCRL" channel if
 * it is absent, then configures and posts the notification. The PushModel-only overload first
 * sends a Unity message and then posts through UnityPlayer.currentActivity.
 */
package com.lorsalin.libs.notif.service.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.R;
import com.unity3d.player.UnityPlayer;

public class NotificationHelper {

    /**
     * A stored id equal to this is treated as 0, so the counter wraps before id + 1 could
     * overflow.
     */
    public static int refreshNotifyId = Integer.MAX_VALUE;
    public static String sharedPreferencesName = "NotificationSP";
    public static String sharedPreferencesNotificationIdKey = "NotificationIdKey";
    private static Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Android vibration pattern in milliseconds: wait 100, then vibrate 200.
     */
    private static long[] vibrationPattern = {100, 200};
    private static int bgColor = 0xff00ff00;

    /**
     * Returns the stored id and saves id + 1 for the next call, and with nothing stored the first
     * call returns 0. Example: stored 5 returns 5 and saves 6; stored Integer.MAX_VALUE returns 0
     * and saves 1.
     */
    public static int getLastNotificationIdAndAddSelf(Context context) {
        int id = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getInt(sharedPreferencesNotificationIdKey, 0);
        id = id == refreshNotifyId ? 0 : id;
        int newId = id + 1;
        setLastNotificationId(context, newId);
        return id;
    }

    public static void sendNotificationCompat(Context context, PushModel pushModel) {
        Context applicationCtx = context.getApplicationContext();
        int notifyId = getLastNotificationIdAndAddSelf(applicationCtx);
        NotificationManager notificationManager = (NotificationManager) applicationCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        // 第1步: 点击通知时启动 LuckyTimePushClickService
        Intent intent = new Intent(applicationCtx, LuckyTimePushClickService.class);
        // The notification id as request code gives each notification its own one-shot PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(applicationCtx, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder;

        // 第2步: 设置 builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "SCRL";
            // Most channel settings only take effect when the channel is created, so an existing
            // "SCRL" channel keeps what it was created with.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setDescription(channelId);
                channel.enableVibration(true);
                channel.setVibrationPattern(vibrationPattern);
                channel.enableLights(true);
                // Sets the notification light color for notifications posted to this channel, if the device supports this feature.
                channel.setLightColor(bgColor);
                channel.setBypassDnd(true);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(applicationCtx, channelId);
        } else {
            // Before O there are no channels, so importance comes from the builder's priority
            // instead.
            notificationBuilder = new NotificationCompat.Builder(applicationCtx, "SCRL");
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH); //设置通知重要性
        }

        // 第3步: 设置 builder 的各个属性
        notificationBuilder.setChannelId("SCRL");
        // setDefaults replaces the flags rather than adding to them, so after the next calls only
        // DEFAULT_VIBRATE remains, and the sound comes from setSound below.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setVibrate(vibrationPattern);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        // The LED shows bgColor, on for 1000 ms and off for 1500 ms, on devices that support
        // lights.
        notificationBuilder.setLights(bgColor, 1000, 1500);
        // False lets every post alert again, and each post also uses a fresh id, so notifications
        // stack rather than replace one another.
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setSmallIcon(R.mipmap.icon_app_notification)
                .setColor(bgColor)
                .setContentTitle(pushModel.getTitle())
                .setSound(defaultSoundUri)
                .setContentText(pushModel.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        Notification notification = notificationBuilder.build();
        // A failure to post is printed and swallowed, and the id is already used up by then.
        try {
            notificationManager.notify(notifyId, notification);
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    public static void sendNotificationCompat(PushModel pushModel) {
        UnityPlayer.UnitySendMessage("Canvas", "btnPushNotifClick", "ironman");
        sendNotificationCompat(UnityPlayer.currentActivity, pushModel);
    }

    /**
     * commit writes synchronously before returning, and its boolean result is ignored.
     */
    public static void setLastNotificationId(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        preferences.edit().putInt(sharedPreferencesNotificationIdKey, id).commit();
    }
}
