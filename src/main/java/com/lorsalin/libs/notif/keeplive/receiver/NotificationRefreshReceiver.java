/*
 * Reads the stored resident-notification index and posts the one after it, wrapping round at
 * Finals.RESIDENT_COUNT.
 */
package com.lorsalin.libs.notif.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;
import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;

/**
 * The resident notification's refresh button: shows the next of the resident notifications.
 */
public class NotificationRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_refresh_start".equals(intent.getAction())) {
            // With nothing stored under key_notification_index the index is 0, so the first
            // refresh shows index 1.
            int index = AppSpfManager.INSTANCE.getInt("key_notification_index", 0);
            // The modulo wraps the last index to 0: for index RESIDENT_COUNT - 1 the sum equals
            // RESIDENT_COUNT and the remainder is 0.
            NotificationUtils.sendNotification((index + 1) % Finals.RESIDENT_COUNT);
        }
    }
}
