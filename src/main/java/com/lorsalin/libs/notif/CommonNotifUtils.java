/*
 * Posts a custom-layout notification showing a given text, shows a short toast, and opens the
 * launch activity named in mainActivityName. The overloads without a context use
 * UnityPlayer.currentActivity, so they work only once Unity has an activity. openLaunchActivity
 * reads the index that NotificationUtils.sendNotification last stored and passes the matching
 * resident action to the activity.
 */
package com.lorsalin.libs.notif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

public class CommonNotifUtils {

    /**
     * Set by KeepLiveUtil.initKeepLive; while it is null or empty, openLaunchActivity returns
     * without starting anything.
     */
    public static String mainActivityName;

    public static void createNotification(Context context, String content){
        context = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_resident);
        contentView.setTextViewText(R.id.tv_title, content);

        // From API 26 a notification needs a registered channel, so one is created before
        // building; below that, NotificationCompat ignores the channel id. Both branches post with
        // id 111, so each call replaces the notification posted by the previous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel backgroundChannel =
                    new NotificationChannel("objectbox-browser", "ObjectBox Browser",
                            NotificationManager.IMPORTANCE_DEFAULT);

            manager.createNotificationChannel(backgroundChannel);

            Notification.Builder nb = new Notification.Builder(context, backgroundChannel.getId());
            nb.setCustomContentView(contentView);
            nb.setCustomBigContentView(contentView);
            nb.setSmallIcon(R.mipmap.icon_app_notification);

            Notification notification = nb.build();
            manager.notify(111, notification);
        }else {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "objectbox-browser");
            nb.setCustomContentView(contentView);
            nb.setCustomBigContentView(contentView);
            nb.setSmallIcon(R.mipmap.icon_app_notification);


            Notification notification = nb.build();
            manager.notify(111, notification);
        }
    }

    public static void createNotification(String content){
        createNotification(UnityPlayer.currentActivity, content);
    }

    public static void createToast(String msg){
        Toast.makeText(UnityPlayer.currentActivity, "google " + msg, Toast.LENGTH_SHORT).show();
    }

    public static void openLaunchActivity(Context context) {
        if (TextUtils.isEmpty(mainActivityName)) return;

        ComponentName componentName = new ComponentName(context.getPackageName(), mainActivityName);

        Intent intent = new Intent();
        intent.setComponent(componentName);
        // NEW_TASK allows starting from a non-activity context such as a receiver; SINGLE_TOP
        // reuses the activity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Defaults to 0 when nothing was stored, and the value must be a valid index into
        // RESIDENT_ACTIONS. For example, after sendNotification(2) the activity receives
        // RESIDENT_ACTIONS[2].
        int index = AppSpfManager.INSTANCE.getInt("key_notification_index", 0);
        intent.putExtra(Finals.KEY_ACTION, Finals.RESIDENT_ACTIONS[index]);

        context.startActivity(intent);
    }


}
