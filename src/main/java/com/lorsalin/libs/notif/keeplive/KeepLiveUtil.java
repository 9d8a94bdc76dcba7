/*
 * Records the application context and the launch activity class name that the notification code
 * reads later, and can also start keep-alive work with a foreground notification. Clicking that
 * notification opens the launch activity and sends Unity a Click_Android_Push message.
 * initKeepLive must run before NotificationUtils builds notifications, since that code reads
 * mAppCtx.
 */
package com.lorsalin.libs.notif.keeplive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.config.ForegroundNotification;
import com.lorsalin.libs.notif.keeplive.config.ForegroundNotificationClickListener;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;
import com.unity3d.player.UnityPlayer;

public class KeepLiveUtil {

    /**
     * Read by NotificationUtils.sendNotification and createNotification; it is null until
     * initKeepLive runs.
     */
    public static Context mAppCtx;

    public static void initKeepLive(Application context, String className){
        // Defaults to no foreground work, so only the context and the activity name are stored.
        initKeepLive(context, className, false);
    }
    public static void initKeepLive(Application context, String className, boolean isFrontForeground){
        mAppCtx = context;

        CommonNotifUtils.mainActivityName = className;

        if(isFrontForeground){
            ForegroundNotification foregroundNotification = new ForegroundNotification(mAppCtx.getString(R.string.notification_default_title), mAppCtx.getString(R.string.notification_default_content), R.mipmap.icon_app_notification, new ForegroundNotificationClickListener() {
                @Override
                public void foregroundNotificationClick(Context context, Intent intent) {
                    CommonNotifUtils.openLaunchActivity(context);
                    UnityPlayer.UnitySendMessage("Generator", "Click_Android_Push", "");
                }
            });

            // Both service callbacks are left empty, so nothing here reacts when the work runs or
            // stops.
            KeepLive.startWork(mAppCtx, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
                @Override
                public void onWorking() {
                }

                @Override
                public void onStop() {
                }
            });
        }

    }

    /**
     * Unity entry point: it messages Unity's Canvas first, then initialises from the current
     * activity's Application without foreground work.
     */
    public static void initKeepLive(String className){
        UnityPlayer.UnitySendMessage("Canvas", "btnInitKeepLiveClick", "");
        initKeepLive(UnityPlayer.currentActivity.getApplication(), className);
    }

}
