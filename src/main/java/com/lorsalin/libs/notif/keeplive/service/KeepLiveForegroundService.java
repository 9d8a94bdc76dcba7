/*
 * Puts itself in the foreground with the resident notification on every start command, then
 * reports to the KeepLiveService callback that KeepLive.startWork stored; onDestroy reports the
 * stop to the same callback.
 */
package com.lorsalin.libs.notif.keeplive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorsalin.libs.notif.keeplive.KeepLive;
import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationClickReceiver;
import com.lorsalin.libs.notif.utils.Finals;

/**
 * Keeps the process in the foreground behind the resident notification, whose tap goes to
 * NotificationClickReceiver.
 */
public class KeepLiveForegroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The explicit receiver class and the CLICK_NOTIFICATION action are both needed, since
        // NotificationClickReceiver ignores any other action.
        Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
        clickIntent.setAction("CLICK_NOTIFICATION");
        // Called before anything else, as a service started with startForegroundService must enter
        // the foreground promptly.
        startForeground(Finals.NOTIFICATION_ID_RESIDENT, NotificationUtils.createNotification(clickIntent));

        if (KeepLive.keepLiveService != null) {
            KeepLive.keepLiveService.onWorking();
        }
        // Android recreates the service after killing it and calls onStartCommand again, possibly
        // with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (KeepLive.keepLiveService != null) {
            KeepLive.keepLiveService.onStop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
