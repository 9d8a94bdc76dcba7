/*
 * Builds the resident notification with a custom layout from one of four fixed models, and either
 * posts it under a fixed id or returns it to the caller. Both paths share one shape: a layout
 * whose refresh button broadcasts to NotificationRefreshReceiver, a channel on API 26 and up, and
 * a builder whose tap fires the given intent as a broadcast. Loading the class reads resources
 * through UnityPlayer.currentActivity, and building reads KeepLiveUtil.mAppCtx, so both must be
 * set first. sendNotification also stores the chosen index, which
 * CommonNotifUtils.openLaunchActivity reads to pick the action.
 */
package com.lorsalin.libs.notif.keeplive.config;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationClickReceiver;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationRefreshReceiver;
import com.lorsalin.libs.notif.service.push.NotificationModel;
import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

public class NotificationUtils extends ContextWrapper {

    /**
     * Fetched lazily by getManager and cached for this instance.
     */
    private NotificationManager manager;

    /**
     * Held per instance, so the once-only guard in createNotificationChannel covers only one
     * NotificationUtils; the static methods build a fresh instance on each call.
     */
    private NotificationChannel channel;
    private Context context;
    private String channelId;
    private String name;


    /**
     * The package name serves as both the channel id and the channel name, so every notification
     * built here shares one channel.
     */
    private NotificationUtils(Context context) {
        super(context);
        this.context = context;
        this.channelId = context.getPackageName();
        this.name = context.getPackageName();
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建通道的方法只调用一次。
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // The channel has high importance but is silent: sound is cleared and vibration and lights
        // are off. Registering the same id again from another instance is allowed, and the system
        // keeps the settings it already stored for that channel.
        if (channel == null) {
            channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, int resId, Intent intent) {
        // getBroadcast means the intent must address a BroadcastReceiver. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for each matching intent and replaces its
        // extras. Auto-cancel removes the notification when it is tapped.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(resId)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    /**
     * 创建Notification
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, int resId, Intent intent) {
        // Counterpart of getChannelNotification below API 26, where the channel id is ignored; the
        // vibration pattern holds a single zero entry, which asks for no vibration.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(resId)
                .setAutoCancel(true)
                .setVibrate(new long[]{0})
                .setContentIntent(pendingIntent);
    }

    /**
     * One model per resident action; index n pairs with Finals.RESIDENT_ACTIONS[n], so both arrays
     * need at least Finals.RESIDENT_COUNT entries.
     */
    public static final NotificationModel[] mModels = new NotificationModel[Finals.RESIDENT_COUNT];

    static {
        // Runs on first use of the class, so UnityPlayer.currentActivity must be non-null by then
        // or class initialisation fails. All four models share the title and the logo; model 0
        // uses the home picture, and models 1 to 3 use the slots picture with different text.
        // Entries above index 3 stay null if RESIDENT_COUNT is larger.
        Resources res = UnityPlayer.currentActivity.getApplicationContext().getResources();
        mModels[0] = new NotificationModel(
                0,
                Finals.RESIDENT_ACTIONS[0],
                res.getString(R.string.notification_default_title),
                res.getString(R.string.notification_default_content),
                R.drawable.pic_notification_home,
                R.mipmap.icon_app_notification
        );
        mModels[1] = new NotificationModel(
                1,
                Finals.RESIDENT_ACTIONS[1],
                res.getString(R.string.notification_default_title),
                res.getString(R.string.notification_slots_content),
                R.drawable.pic_notification_slots,
                R.mipmap.icon_app_notification
        );
        mModels[2] = new NotificationModel(
                2,
                Finals.RESIDENT_ACTIONS[2],
                res.getString(R.string.notification_default_title),
                res.getString(R.string.notification_slots2_content),
                R.drawable.pic_notification_slots,
                R.mipmap.icon_app_notification
        );
        mModels[3] = new NotificationModel(
                3,
                Finals.RESIDENT_ACTIONS[3],
                res.getString(R.string.notification_default_title),
                res.getString(R.string.notification_slots3_content),
                R.drawable.pic_notification_slots,
                R.mipmap.icon_app_notification
        );
    }
    /**
     * Posts the model at index, which must be from 0 to 3: an index past the array throws, and a
     * null slot fails on the model getters. Example: index 1 stores 1 under key_notification_index
     * and shows the slots picture with notification_slots_content, and openLaunchActivity then
     * passes RESIDENT_ACTIONS[1].
     */
    public static void sendNotification(int index){
        // Unity is messaged before any Android work, so it receives the message even if building
        // the notification later fails.
        UnityPlayer.UnitySendMessage("Canvas", "btnResidentialNotifClick", "");

        Context appCtx = KeepLiveUtil.mAppCtx;

        Intent intent = new Intent(appCtx, NotificationClickReceiver.class);
        // Tapping the body broadcasts this action to NotificationClickReceiver.
        intent.setAction("CLICK_NOTIFICATION");

        RemoteViews mRemoteViews = new RemoteViews(appCtx.getPackageName(), R.layout.notification_resident);

        //set refresh button
        Intent refreshIntent = new Intent(appCtx, NotificationRefreshReceiver.class);
        refreshIntent.setAction("action_refresh_start");
        // Request code 0 is shared with the click intent, but the different receiver and action
        // keep the two PendingIntents apart.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(appCtx, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_refresh, refreshPendingIntent);

        NotificationUtils notificationUtils = new NotificationUtils(appCtx);
        Notification notification;
        NotificationModel model = mModels[index];
        // Stored before posting so that openLaunchActivity sees the index of the notification
        // requested most recently.
        AppSpfManager.INSTANCE.putInt("key_notification_index", index);

        mRemoteViews.setImageViewResource(R.id.iv_thumbnail, model.getImgResId());
        mRemoteViews.setImageViewResource(R.id.iv_logo, model.getLogoResId());

        // The layout's title view shows the model body, not its title; the title reaches only the
        // builder.
        mRemoteViews.setTextViewText(R.id.tv_title, model.getBody());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // A new NotificationUtils has no cached channel, so the channel is registered on every
            // call.
            notificationUtils.createNotificationChannel();

            Notification.Builder builder = notificationUtils.getChannelNotification(
                    model.getTitle(),
                    model.getBody(),
                    model.getLogoResId(),
                    intent
            );

            // One view serves both the collapsed and the expanded form, in place of the standard
            // text layout.
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);

            notification = builder.build();

        } else {

            NotificationCompat.Builder builder = notificationUtils.getNotification_25(
                    model.getTitle(),
                    model.getBody(),
                    model.getLogoResId(),
                    intent
            );
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);

            notification = builder.build();
        }
        // A fixed id, so each call replaces the resident notification already shown.
        notificationUtils.getManager().notify(Finals.NOTIFICATION_ID_RESIDENT, notification);
    }

    /**
     * Builds the model 0 notification for a caller that posts it itself, without storing an index
     * or messaging Unity. clickIntent is wrapped with getBroadcast, so it must target a receiver.
     */
    public static Notification createNotification(Intent clickIntent) {
        Context appCtx = KeepLiveUtil.mAppCtx;

        NotificationUtils notificationUtils = new NotificationUtils(appCtx);
        RemoteViews mRemoteViews = new RemoteViews(appCtx.getPackageName(), R.layout.notification_resident);

        //set refresh button
        Intent refreshIntent = new Intent(appCtx, NotificationRefreshReceiver.class);
        refreshIntent.setAction("action_refresh_start");
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(appCtx, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_refresh, refreshPendingIntent);

        Notification notification;
        // Always uses the default model, unlike sendNotification, which takes an index.
        NotificationModel model = mModels[0];

        mRemoteViews.setImageViewResource(R.id.iv_thumbnail, model.getImgResId());
        mRemoteViews.setImageViewResource(R.id.iv_logo, model.getLogoResId());

        mRemoteViews.setTextViewText(R.id.tv_title, model.getBody());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationUtils.createNotificationChannel();

            Notification.Builder builder = notificationUtils.getChannelNotification(
                    model.getTitle(),
                    model.getBody(),
                    model.getLogoResId(),
                    clickIntent
            );

            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);

            notification = builder.build();

        } else {

            NotificationCompat.Builder builder = notificationUtils.getNotification_25(
                    model.getTitle(),
                    model.getBody(),
                    model.getLogoResId(),
                    clickIntent
            );
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);

            notification = builder.build();
        }
        // The notification is not posted here; the caller supplies the id when it shows it.
        return notification;
    }

}
