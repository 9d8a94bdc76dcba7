/*
 * Reacts only to broadcasts whose action is CLICK_NOTIFICATION, the action
 * KeepLiveForegroundService puts on the notification's click intent.
 */
package com.lorsalin.libs.notif.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.keeplive.KeepLive;

/**
 * Hands a tap on the keep-alive notification to the listener that KeepLive keeps.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If startWork has not run or no listener was given, the tap is dropped without error.
        if ("CLICK_NOTIFICATION".equals(intent.getAction()) && KeepLive.foregroundNotification != null
                && KeepLive.foregroundNotification.getForegroundNotificationClickListener() != null) {
            KeepLive.foregroundNotification.getForegroundNotificationClickListener().foregroundNotificationClick(context, intent);
        }
    }
}
