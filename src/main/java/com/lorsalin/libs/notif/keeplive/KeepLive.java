/*
 * Keeps the notification settings and the lifecycle callback in static fields, then asks Android
 * to start KeepLiveForegroundService, which reads keepLiveService when it starts and stops;
 * NotificationClickReceiver reads foregroundNotification on a tap.
 */
package com.lorsalin.libs.notif.keeplive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorsalin.libs.notif.keeplive.config.ForegroundNotification;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;
import com.lorsalin.libs.notif.keeplive.service.KeepLiveForegroundService;

/**
 * Starts the keep-alive work; the foreground service and the click receiver read what it keeps.
 */
public class KeepLive {

    public enum RunMode {
        /**
         * A foreground service with a resident notification.
         */
        ENERGY
    }

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;

    public static void startWork(Context context, RunMode runMode, ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        // Both fields are set before the start request, so onStartCommand finds them when it runs.
        KeepLive.foregroundNotification = foregroundNotification;
        KeepLive.keepLiveService = keepLiveService;

        Intent intent = new Intent(context, KeepLiveForegroundService.class);
        // From Android O on, a service started this way must call startForeground soon after,
        // which KeepLiveForegroundService does first in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
